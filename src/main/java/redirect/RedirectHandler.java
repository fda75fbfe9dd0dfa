/*
 * Receives the new location of a redirected request.
 */
package redirect;

/** Sends a redirected request again to the new location. */
public interface RedirectHandler {

    void accept(String location);
}
