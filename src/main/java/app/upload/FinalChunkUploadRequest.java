/*
 * Final chunk request subtype that adds nothing; its URL and chunked flag come from
 * ChunkUploadRequest.
 */
package app.upload;

public final class FinalChunkUploadRequest extends ResumableChunkUploadRequest {
    public FinalChunkUploadRequest(int processingMode) {
        super(processingMode);
    }
}
