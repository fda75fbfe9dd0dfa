/*
 * Holds an upload's options, which never change after construction.
 */
package options;

/** Where an upload goes, how it is retried and whether it is sent in chunks over a kept-alive connection. */
public class RequestOptions {

    public final String url;
    public final int mode;
    public final boolean keepAlive;

    public RequestOptions(String url, int mode, boolean keepAlive) {
        this.url = url;
        this.mode = mode;
        this.keepAlive = keepAlive;
    }

    /**
     * The request has no URL and is not chunked.
     */
    public RequestOptions(int mode) {
        this(null, mode, false);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Chunking is on exactly when keepAlive is set.
     */
    public boolean isChunked() {
        return keepAlive;
    }
}
