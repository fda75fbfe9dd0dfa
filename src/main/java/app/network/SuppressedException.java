/*
 * A marker exception: when RequestTask's stored error has this type, it reports nothing to its
 * callback.
 */
package app.network;

public final class SuppressedException extends Exception {
}
