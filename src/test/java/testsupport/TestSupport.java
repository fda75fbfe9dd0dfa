/*
 * Prepares the shared ground for the Robolectric tests: one StubServer for the whole JVM, the
 * app's settings pointed at its address, process-wide caches reset and an account added.
 * StubBeforeApplication starts the server before Robolectric creates each test's application.
 * setUp, called first in each test, reuses that server, restores its state once for each new
 * application and writes the settings again. idleUntil then pumps the main looper while the stub
 * answers on other threads. server, address and lastApp are static and are only changed inside
 * synchronized methods.
 */
package testsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.version.VersionConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.StubServer;
import stub.StubState;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app needs: the stub server (started once, before the first application,
 * on the app's default server address), the app's server settings pointed at it, and the sign-in
 * stand-in account.
 */
public final class TestSupport {

    /**
     * Name of the account setUp adds; DISPLAY_NAME goes into that account's user data under
     * "displayName".
     */
    public static final String ACCOUNT_NAME = "jdoe";
    public static final String DISPLAY_NAME = "John Ronald Doe";

    private static StubServer server;
    private static String address;
    /**
     * Lets a second setUp in the same test keep the stub's current state, so only the first call
     * for each application reloads it.
     */
    private static Application lastApp;

    private TestSupport() {
    }

    /** Robolectric calls it before it makes each test's application (META-INF/services), so the application's own first request reaches the stub. */
    public static final class StubBeforeApplication implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                startStub();
            } catch (java.io.IOException e) {
                // The plugin method declares no checked exceptions, so the failure to start is
                // wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the stub once, on the app's default server address (R.string.server_address). */
    static synchronized void startStub() throws java.io.IOException {
        // The null check starts the server once per JVM; being synchronized, the plugin and setUp
        // can't both create one.
        if (server == null) {
            server = new StubServer();
            // The address that start answers is used for both the server setting and the update
            // service setting.
            address = server.start(8080);
        }
    }

    /** Points the app at the stub and adds the account; answers the stub. Call it first in each test. */
    public static synchronized StubServer setUp() throws Exception {
        startStub();
        Application app = RuntimeEnvironment.getApplication();
        // Each test (each has its own app) starts from the stub's first state.
        if (app != lastApp) {
            lastApp = app;
            // Replacing the state drops whatever earlier tests stored on the server.
            server.state = StubState.load();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(VersionConfig.KEY_SERVER_ADDRESS, address).commit();
        // The update service is the stub too; the onboarding counts as seen, so MainActivity shows its first page.
        app.getSharedPreferences("client_config", 0).edit().putString("update_service_address", address)
                .putBoolean("key_on_boarding_shown", true).commit();
        // Runs after the preference writes so it reads the stub's address.
        VersionConfig.init(app);
        // The app keeps the loaded configuration for the process; each test starts without it.
        Configuration.current = null;
        ClientCachedData.staffGroups = null;
        // FileProvider keeps each authority's roots for the process, but each test's app has its own files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Bundle userData = new Bundle();
        userData.putString("displayName", DISPLAY_NAME);
        AccountManager.get(app).addAccountExplicitly(new Account(ACCOUNT_NAME, "ir.jaltetec.didgah"), null, userData);
        return server;
    }

    /** Runs the main looper until done answers true (the stub answers on Volley's threads), for at most 30 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Deadline is 30,000 ms from now; a condition that never holds throws after about 30 s.
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked before any sleep, so a condition that already holds returns
        // without idling the looper.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stub server's answer");
            }
            // The pause gives the background threads time to post their answers, and idle then
            // runs whatever has been posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
