/*
 * Writes strings into the default shared preferences. apply() saves asynchronously, so these calls
 * return before the data reaches disk.
 */
package storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

/** Keeps client-cached data and the headers naming its version in the app's preferences. */
public final class PreferenceStore {

    public static final String KEY_SIGNATURES = "key_signatures";

    private PreferenceStore() {
    }

    public static void saveHeader(Context context, String key, String header) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, header).apply();
    }

    public static void saveSignatures(Context context, SignatureModel[] signatures) {
        // The whole array is stored as one JSON string under KEY_SIGNATURES. Passing null for a
        // string value removes the key, so a null array clears any stored signatures.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_SIGNATURES, signatures != null ? new Gson().toJson(signatures) : null).apply();
    }
}
