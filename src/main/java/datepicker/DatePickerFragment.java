/*
 * Shows a year, month and day picker in a CalendarSystem's own calendar, converting from Gregorian
 * on the way in and back to Gregorian when the user confirms. Month names and month lengths come
 * from the calendar system, and changing the year or month updates the length of the day picker.
 * Nothing is delivered on cancel.
 */
package datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

/**
 * Picks a date in the given calendar system with three number pickers (year, month, day) and
 * hands it to the listener in the Gregorian calendar.
 */
public final class DatePickerFragment extends DialogFragment {

    /**
     * Called on the positive button; a null listener means the picked date is dropped.
     */
    public OnDateSetListener listener;
    public CalendarSystem calendarSystem;
    /**
     * year, month and day hold the date in the calendar system's own terms, not Gregorian.
     */
    public int year;
    public int month;
    public int day;
    /**
     * The button labels are not set by newInstance, so callers assign them on the fields before
     * the dialog is shown.
     */
    public String positiveButtonText;
    public String negativeButtonText;

    /** The date is Gregorian, the month counted from 0. */
    public static DatePickerFragment newInstance(OnDateSetListener listener, int year, int month, int day,
                                                 CalendarSystem calendarSystem) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        fragment.calendarSystem = calendarSystem;
        // Converts the Gregorian input into the picker's calendar once, here, so the pickers show
        // the system's own values.
        int[] date = calendarSystem.fromGregorian(year, month, day);
        fragment.year = date[0];
        fragment.month = date[1];
        fragment.day = date[2];
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker yearPicker = new NumberPicker(requireContext());
        final NumberPicker monthPicker = new NumberPicker(requireContext());
        final NumberPicker dayPicker = new NumberPicker(requireContext());
        // The year picker spans 100 years either side of the starting year.
        yearPicker.setMinValue(year - 100);
        yearPicker.setMaxValue(year + 100);
        yearPicker.setValue(year);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // The names array must hold exactly twelve entries to match the range 0 to 11.
        monthPicker.setDisplayedValues(calendarSystem.getMonthNames());
        monthPicker.setValue(month);
        dayPicker.setMinValue(1);
        // Uses the starting year and month; it is updated below whenever either of them changes.
        dayPicker.setMaxValue(calendarSystem.getDaysInMonth(year, month));
        dayPicker.setValue(day);
        // Recomputes the month length from the current year and month. When the maximum drops,
        // NumberPicker lowers the day to fit; for example, day 31 becomes 28 when the month is
        // changed to one with 28 days.
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) ->
                dayPicker.setMaxValue(calendarSystem.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()));
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);

        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(positiveButtonText, (dialog, which) -> {
                    // Reads the picker values at click time and converts them back to Gregorian,
                    // month from 0.
                    int[] date = calendarSystem.toGregorian(yearPicker.getValue(), monthPicker.getValue(),
                            dayPicker.getValue());
                    if (listener != null) {
                        listener.onDateSet(date[0], date[1], date[2]);
                    }
                })
                .setNegativeButton(negativeButtonText, null)
                .create();
    }
}
