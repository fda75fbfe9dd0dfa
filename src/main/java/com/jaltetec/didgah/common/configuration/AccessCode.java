/*
 * Groups the access-code types; AccessCodeRequest pairs a VersionType with the address its codes
 * are fetched from, and ConfigurationLoader walks an array of them in order.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.version.VersionType;

/** Access codes: what the user may do in an application. */
public class AccessCode {

    /** Where the access codes of one application are fetched from. */
    public static class AccessCodeRequest {
        public final VersionType type;
        public final String address;

        public AccessCodeRequest(VersionType type, String address) {
            this.type = type;
            this.address = address;
        }
    }
}
