/*
 * A plain holder whose single array stays null until something assigns it.
 */
package com.jaltetec.didgah.common.version;

/** The server API versions each application supports. */
public class Versions {

    public String[] taskManagerVersions;
}
