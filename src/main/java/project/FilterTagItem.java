/*
 * Serializable filter choice, identified by id, plus a loader that prefers cached types over a
 * server request.
 */
package project;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import app.filter.FilterCallback;
import app.teams.DataRequestTask;

/**
 * One choice of a filter list, such as a due-date filter type: its server id and its title.
 */
public class FilterTagItem implements Serializable {

    public int id;
    public String title;

    /**
     * Items loaded at different times (or read back from the cache) are the same choice when their
     * ids match.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FilterTagItem && ((FilterTagItem) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps the hash consistent with the id-only equals.
        return id;
    }

    /**
     * Hands the due-date filter types to the callback: the cached ones at once, else those the
     * server answers (DataRequestTask caches them). kind is not used.
     */
    public static void load(int kind, FragmentActivity activity, FilterCallback callback) {
        FilterTagItem[] types = null;
        // With no stored value this is null, so the types are fetched from the server.
        String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_project_due_date_filter_types", null);
        if (json != null) {
            try {
                // If the JSON cannot be parsed, types stays null and the server is asked.
                types = new Gson().fromJson(json, FilterTagItem[].class);
            } catch (JsonParseException ignored) {
            }
        }
        // Any parsed array counts as a cache hit, even an empty one, and it reaches the callback
        // as an empty list.
        if (types != null)
            callback.onFilterSelected(new ArrayList<>(Arrays.asList(types)));
        else
            new DataRequestTask((Context) activity, activity, callback, 3).execute();
    }
}
