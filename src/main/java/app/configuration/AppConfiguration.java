/*
 * Configuration subtype that wraps an existing Configuration and builds the access-code requests:
 * a single TASK_MANAGER request against the AccessCodes path under Version's base address.
 */
package app.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.VersionType;
import com.jaltetec.didgah.common.version.Version;

import settings.AppSettings;

public final class AppConfiguration extends Configuration {

    public AppConfiguration(Configuration configuration) {
        super(configuration);
    }

    public static AccessCode.AccessCodeRequest[] getAccessCodeRequests(Application application) {
        // Version.init runs only while no application is recorded, so repeated calls do not
        // initialize it again.
        if (Version.application == null) {
            Version.init(application);
        }

        VersionType type = VersionType.TASK_MANAGER;
        int code = AppSettings.code;
        String address = Version.baseAddress + "/configuration/configuration/AccessCodes";
        return new AccessCode.AccessCodeRequest[]{
                new AccessCode.AccessCodeRequest(type, address)
        };
    }
}
