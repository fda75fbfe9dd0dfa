/*
 * Holds no logic of its own: transfer code reads and sets its public fields, and request is passed
 * to loader.load as it was stored.
 */
package transfer;

/**
 * One download in progress. progressListener hears the progress and tells whether the user
 * cancelled; loader.load(request) runs when the transfer stops early or fails; completed is set
 * once every byte has arrived.
 */
public class FileTransfer {
    public ProgressListener progressListener;
    public Loader loader;
    public Object request;
    public boolean completed;

    public interface ProgressListener {
        void onProgress(float progress);

        boolean isCancelled();
    }

    public interface Loader {
        void load(Object request);
    }
}
