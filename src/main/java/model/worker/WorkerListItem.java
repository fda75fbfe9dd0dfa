/*
 * Chip entry for one worker, selected singly, shown by name and compared by id. loadWorkers passes
 * a worker list cached as JSON in shared preferences straight to the callback; when there is no
 * context, no cache entry or bad JSON, it starts a DataRequestTask with that callback instead.
 */
package model.worker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.teams.DataRequestTask;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import workers.WorkersCallback;

public final class WorkerListItem extends ChipItem {

    public String workerId;
    public String workerName;

    public static void loadWorkers(FragmentActivity fragmentActivity, final WorkersCallback callback) {
        List<WorkerListItem> workers = null;

        final Context context = fragmentActivity;
        String jsonString = null;
        if (context != null) {
            SharedPreferences sharedPreferences;
            if (TextUtils.isEmpty(null)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                sharedPreferences = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
            }
            jsonString = sharedPreferences.getString("key_workers", null);
        }

        WorkerListItem[] workerListItems = null;
        if (jsonString != null) {
            // Malformed JSON is swallowed here and handled like a missing cache entry.
            try {
                workerListItems = new Gson().fromJson(jsonString, WorkerListItem[].class);
            } catch (JsonParseException ignored) {
            }
        }

        // A cached empty array still yields an empty, non-null list, so the callback gets zero
        // workers and no request is made.
        if (workerListItems != null)
            workers = new ArrayList<>(Arrays.asList(workerListItems));

        if (workers != null) {
            callback.onWorkersLoaded(workers);
        } else {
            new DataRequestTask(fragmentActivity, context, callback, 1).execute();
        }
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getName() {
        return workerName;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses only workerId, so two items with the same id but different names are
        // equal, and two null ids also match.
        return obj instanceof WorkerListItem && TextUtils.equals(workerId, ((WorkerListItem) obj).workerId);
    }

}
