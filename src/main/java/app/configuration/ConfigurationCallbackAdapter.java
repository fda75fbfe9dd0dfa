/*
 * Adapter that forwards configuration callbacks to a wrapped ConfigurationCallback, rewrapping
 * each fetched Configuration as an AppConfiguration and passing ids and errors through unchanged.
 */
package app.configuration;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;

import errors.ErrorInfo;

public final class ConfigurationCallbackAdapter extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;

    public ConfigurationCallbackAdapter(Configuration.ConfigurationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfigurationFetched(int id, Configuration configuration) {
        // The receiver always gets an AppConfiguration built around the fetched one, with the same
        // id.
        callback.onConfigurationFetched(
                id,
                new AppConfiguration(configuration)
        );
    }

    @Override
    public void onExceptionOccurred(int id, ErrorInfo errorInfo) {
        callback.onExceptionOccurred(id, errorInfo);
    }
}
