/*
 * Static helpers that screens and tasks share. formatNumber, toDisplayString and localizeItems all
 * end in toLocalizedDigits, which changes digits only under a Persian default locale. formatDate
 * and toMillis convert in opposite directions over SERVER_DATE_FORMAT, and both use 0 to mean no
 * date. The only state is the cached typeface.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import app.util.Exchangeable;

import appupdate.AppRelease;

import com.jaltetec.didgah.common.onboarding.OnboardingItem;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.R;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import logging.AppLogger;

/**
 * Small static helpers the screens and tasks share: keyboard, dialogs, number and date text, list
 * conversions of wire models.
 */
public final class ViewUtils {

    /** The form in which the server writes and reads dates. */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static Typeface typeface;

    private ViewUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden either way.
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager manager =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean areEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    /** Text comparison for unsaved-change checks: null and "" count as the same text. */
    public static boolean textEquals(String first, String second) {
        // Example: null and "" are equal here, but " " and "" are not, since nothing is trimmed.
        return TextUtils.equals(first == null ? "" : first, second == null ? "" : second);
    }

    public static boolean objectEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static <T> T requireValue(T value, String name) {
        return Objects.requireNonNull(value, name);
    }

    /** Persian digits under a Persian locale, the text unchanged otherwise. */
    public static String toLocalizedDigits(String text) {
        // Only the language is checked, so "fa" with any country gets Persian digits; null comes
        // back as null.
        if (text == null || !"fa".equals(Locale.getDefault().getLanguage()))
            return text;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each ASCII digit is shifted into the block that starts at U+06F0, so '7' becomes
            // U+06F7; every other character, separators included, is kept.
            builder.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return builder.toString();
    }

    public static String toDisplayString(Object value) {
        // String.valueOf turns a null value into the text "null", which passes through unchanged.
        return toLocalizedDigits(String.valueOf(value));
    }

    public static String formatNumber(long number) {
        return toLocalizedDigits(String.valueOf(number));
    }

    /** At most two decimals, without trailing zeros; localize also localizes the digits. */
    public static String formatNumber(double number, boolean localize) {
        // DecimalFormat rounds half-even and takes its separators from the default locale: 3.456
        // gives "3.46", 4.0 gives "4", and 2.125 gives "2.12".
        String text = new DecimalFormat("0.##").format(number);
        return localize ? toLocalizedDigits(text) : text;
    }

    /** The same for a value that may be missing: null gives "" (as an empty field shows it). */
    public static String formatNumber(Double number, boolean localize) {
        return number == null ? "" : formatNumber(number.doubleValue(), localize);
    }

    /** Unboxes its argument, so a missing amount throws (unlike formatNumber(Double, boolean)). */
    public static String formatWork(double number, boolean localize) {
        return formatNumber(number, localize);
    }

    /** A date for the server; 0 or less gives null (no date). */
    public static String formatDate(long millis) {
        if (millis <= 0L)
            return null;
        // Locale.US keeps ASCII digits whatever the default locale is. No time zone is set, so the
        // default zone is used here and in toMillis alike. A new formatter is made on each call,
        // so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    /** A date from the server in milliseconds; none, or one that can't be read, gives 0. */
    public static long toMillis(String date, String tag) {
        if (TextUtils.isEmpty(date))
            return 0L;
        try {
            // Parsing stops once the pattern is matched, so text after the seconds is ignored
            // rather than rejected.
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // tag only labels the log line; the caller gets 0, just as for an empty date.
            AppLogger.getInstance().logError(tag, "Can't read the date " + date);
            return 0L;
        }
    }

    /**
     * Each wire model of an array or a collection, exchanged with the arguments; null gives null.
     */
    public static ArrayList exchangeList(Object models, Object... arguments) {
        if (models == null)
            return null;
        // An empty array or collection gives an empty list, while null gives null.
        ArrayList result = new ArrayList();
        // Every element is cast to Exchangeable, so an element of any other type throws
        // ClassCastException; each exchange call gets the same arguments.
        for (Object model : toArrayList(models))
            result.add(((Exchangeable) model).exchange(arguments));
        return result;
    }

    public static ArrayList copyList(Collection items) {
        // Null gives a new empty list; otherwise the result is a shallow copy in the collection's
        // iteration order.
        return items == null ? new ArrayList() : new ArrayList(items);
    }

    /** The releases newer than versionCode, newest first. */
    public static ArrayList<AppRelease> filterNewerReleases(List<AppRelease> releases, int versionCode) {
        ArrayList<AppRelease> result = new ArrayList<>();
        if (releases != null) {
            for (AppRelease release : releases) {
                // Only strictly newer releases are kept. With versionCode 10203 and releases
                // 10100, 10300 and 10400, the result is 10400 then 10300; a release equal to
                // versionCode is dropped.
                if (release.versionCode > versionCode)
                    result.add(release);
            }
        }
        // Comparing second to first sorts by versionCode in descending order.
        Collections.sort(result, (first, second) -> Integer.compare(second.versionCode, first.versionCode));
        return result;
    }

    /** The items as read; under the Persian locale their texts get Persian digits. */
    public static ArrayList<OnboardingItem> localizeItems(List<OnboardingItem> items, Context context,
                                                         boolean localize) {
        // Only the list is copied; the items are the same objects, so localizing them below also
        // changes the texts of the caller's items.
        ArrayList<OnboardingItem> result = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (localize) {
            // localize decides whether to try, but toLocalizedDigits still changes nothing outside
            // a Persian locale.
            for (OnboardingItem item : result) {
                item.title = toLocalizedDigits(item.title);
                item.description = toLocalizedDigits(item.description);
            }
        }
        return result;
    }

    /** The app's font, read once from the assets. */
    public static synchronized Typeface getTypeface(Context context) {
        // The font is created from the application's assets on the first call; synchronized keeps
        // two threads from both creating it.
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                "IRANSansMobile_Light.ttf");
        return typeface;
    }

    public static SpannableString getSpannableString(Context context, String text) {
        return new SpannableString(text);
    }

    /** Starts the app afresh from its launcher activity. */
    public static Intent getRestartIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null)
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        // NEW_TASK together with CLEAR_TASK ends the activities of the current task, so the app
        // starts over with only the launched one.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static void showConfirmationDialog(Activity activity, int messageId,
                                              DialogInterface.OnClickListener positiveListener) {
        // The no button has no listener and only dismisses; the dialog is shown at once.
        new AlertDialog.Builder(activity)
            .setMessage(messageId)
            .setPositiveButton(R.string.dialog__positive_button_title_yes, positiveListener)
            .setNegativeButton(R.string.dialog__negative_button_title_no, null)
            .show();
    }

    /** Asks whether to drop the unsaved changes; yes goes back past the check. */
    public static void showDiscardChangesDialog(BaseActivity activity) {
        showConfirmationDialog(activity, R.string.dialog__message_discard_changes, (dialog, which) -> {
            // The flag is set before onBackPressed, so that call already sees it.
            activity.forceBackPressed = true;
            activity.onBackPressed();
        });
    }

    private static List toArrayList(Object models) {
        // A collection is copied. Anything else is read through reflection as an array, so
        // primitive arrays come back boxed, and a non-array argument throws
        // IllegalArgumentException.
        if (models instanceof Collection)
            return new ArrayList((Collection) models);
        ArrayList list = new ArrayList();
        for (int i = 0; i < Array.getLength(models); i++)
            list.add(Array.get(models, i));
        return list;
    }
}
