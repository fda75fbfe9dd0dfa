/*
 * Base activity holding a resume flag and three empty hooks that subclasses override. Creation may
 * start a cache check whose configuration callback calls refresh. Every resume calls
 * refreshNavigationDrawer and then reloadConfiguration, in that order.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.configuration.AppConfiguration;

import appupdate.AppUpdateInfo;

import cache.CacheValidationCallback;
import cache.CacheValidationErrorHandler;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.preferences.ClientCachedData;

import handlers.AppUpdateDialogHelper;

/**
 * The activity every screen of the suite extends. A screen started to wait for init validates the
 * cache and loads the configuration first, then refreshes. Each time a screen comes to the front it
 * refreshes its drawer and loads the configuration it needs; its subclasses tell it whether back
 * may leave them.
 */
public class BaseActivity extends AppCompatActivity {

    /** Set when the next back press should leave without asking about unsaved changes. */
    public boolean forceBackPressed;
    /**
     * True only between onResume and onPause; it starts false and is not restored after
     * recreation.
     */
    private boolean active;

    public boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the starting intent sets this extra to true; a missing extra counts as
        // false and skips the check.
        if (getIntent().getBooleanExtra("key_should_wat=it_for_init", false)) {
            // Passes request id 0 and sets CacheValidationErrorHandler.DEFAULT on the callback;
            // when the configuration arrives, the wrapper's onConfigurationFetched calls refresh.
            ClientCachedData.validateCache(0, getApplication(), new CacheValidationCallback(this, getApplication(),
                    new ConfigurationCallbackWrapper() {
                        @Override
                        public void onConfigurationFetched(int id, Configuration configuration) {
                            refresh();
                        }
                    }, AppConfiguration.getAccessCodeRequests(getApplication())), CacheValidationErrorHandler.DEFAULT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the hooks run, so they already see isActive() as true.
        active = true;
        refreshNavigationDrawer();
        reloadConfiguration();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so nothing sees the screen as active while it pauses.
        active = false;
        super.onPause();
    }

    /** Shows the user and the loaded configuration in the drawer; called each time the screen comes to the front. */
    public void refreshNavigationDrawer() {
    }

    /** Reloads what the screen shows. */
    public void refresh() {
    }

    /** Loads the configuration that the screen needs; called each time the screen comes to the front. */
    public void reloadConfiguration() {
    }

    public void getNewVersion(AppUpdateInfo info) {
        AppUpdateDialogHelper.show(this, info);
    }
}
