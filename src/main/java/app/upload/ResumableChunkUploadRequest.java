/*
 * ChunkUploadRequest subtype with no members of its own; it inherits the chunk URL and chunked
 * flag.
 */
package app.upload;

public class ResumableChunkUploadRequest extends ChunkUploadRequest {
    public ResumableChunkUploadRequest(int processingMode) {
        super(processingMode);
    }
}
