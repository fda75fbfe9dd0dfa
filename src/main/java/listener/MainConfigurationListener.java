/*
 * Handles the result of a configuration request for the main screen: it stores the fetched
 * configuration on the activity and refreshes what depends on it, and it routes failures to the
 * activity's error handler.
 */
package listener;

import app.configuration.AppConfiguration;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.taskmanager.MainActivity;

import errors.ErrorInfo;

/**
 * Hears the configuration load that a screen started; kind 5 is MainActivity's, which keeps the
 * configuration and hands it to its page.
 */
public final class MainConfigurationListener extends ConfigurationCallbackWrapper {

    public final int kind;
    public final Object target;

    public MainConfigurationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigurationFetched(int id, Configuration configuration) {
        // The target is always cast to MainActivity, whatever the kind.
        MainActivity activity = (MainActivity) target;
        // The configuration is stored first, so the fragment and the floating-button check below
        // both see the new value.
        activity.configuration = (AppConfiguration) configuration;
        activity.applyConfigurationToFragment(activity.configuration);
        activity.updateAssignFabVisibility();
    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        MainActivity activity = (MainActivity) target;
        // The tag identifies this failure in the log written by the error handler.
        activity.errorHandler.handleException(activity, errorInfo, "MainActivity.loadAccessCodesAndValidateCache()");
    }
}
