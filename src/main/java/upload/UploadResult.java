/*
 * Each constructor sets a single field, so a result carries either an offset or an error, while
 * value is set by assignment.
 */
package upload;

/**
 * Outcome of one chunked upload step: the server's answer, the bytes sent so far, or the error.
 */
public class UploadResult {
    public String value;
    public long offset;
    public Exception error;

    public UploadResult() {
    }

    public UploadResult(long offset) {
        this.offset = offset;
    }

    public UploadResult(Exception error) {
        this.error = error;
    }
}
