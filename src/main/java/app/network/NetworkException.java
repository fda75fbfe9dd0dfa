package app.network;

public final class NetworkException extends Exception {

    public final String message;

    /**
     * The message lives only in this field. super() gets none, so getMessage() returns null.
     */
    public NetworkException(String message) {
        super();
        this.message = message;
    }
}
