/*
 * A null handler instead forwards failures to the caller's callback.
 */
package cache;

/** What a failed cache validation does: DEFAULT loads the configuration all the same. */
public enum CacheValidationErrorHandler {
    DEFAULT
}
