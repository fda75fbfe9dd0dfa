/*
 * Screen that shows the release history in a ChangesHistoryFragment, under a toolbar whose up
 * arrow goes back. The AppUpdateInfo it was started with is passed on unchanged to the fragment,
 * which either lists it or fetches its own.
 */
package com.jaltetec.didgah.common.history;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.common.ui.BaseActivity;

import appupdate.AppUpdateInfo;

public class ChangeHistoryActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changes_history);

        // setupActivity runs only from API 26 upward, since the check is strictly above N_MR1 (API
        // 25).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.setupActivity(this, null);

        setSupportActionBar(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        setTitle(R.string.activity_changes_history_title);

        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it would discard the restored instance.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The extra may be absent; a null is then forwarded, and the fragment starts its own
            // update check.
            AppUpdateInfo appUpdate = (AppUpdateInfo) getIntent().getSerializableExtra("key_app_update");
            Bundle arguments = new Bundle();
            arguments.putSerializable("key_app_update", appUpdate);
            ChangesHistoryFragment fragment = new ChangesHistoryFragment();
            fragment.setArguments(arguments);
            fragmentTransaction.replace(
                    R.id.activity_changes_history__content,
                    fragment,
                    null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
