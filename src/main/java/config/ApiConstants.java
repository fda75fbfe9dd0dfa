/*
 * Keeps two fixed integers for building requests; the private constructor stops instances.
 */
package config;

/** Version numbers of the server API that the requests are written for. */
public final class ApiConstants {

    public static final int apiVersion = 1;
    public static final int serviceCode = 1;

    private ApiConstants() {
    }
}
