/*
 * An exception that carries a redirect's target address in its final location field, separate from
 * the message.
 */
package app.network;

public final class RedirectException extends Exception {

    public final String location;

    /**
     * The location lives only in this field. super() gets no message, so getMessage() returns null.
     */
    public RedirectException(String location) {
        super();
        this.location = location;
    }
}
