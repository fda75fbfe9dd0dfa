/*
 * A process-wide holder of the Application. initialize creates the shared instance on its first
 * call, and later calls keep the Application passed first. Both static methods are synchronized on
 * the class, so concurrent first calls still make one shared instance. The checks ask the system
 * connectivity service on every call instead of caching a state.
 */
package startup;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Holds the application-wide state the detail and filter screens ask about: whether the device is
 * online, and with it whether a work may be completed.
 */
public class AppInitializer {

    private static AppInitializer instance;

    public final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }

    public static synchronized void initialize(Application application) {
        if (instance == null)
            instance = new AppInitializer(application);
    }

    public static synchronized AppInitializer getInstance(Application application) {
        initialize(application);
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager =
            (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing connectivity service and no active network count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public boolean hasWorkPermission() {
        return isConnected();
    }
}
