/*
 * Upload request that targets the chunk upload endpoint, built by appending its path to the
 * configured API address, and reports itself as chunked.
 */
package app.upload;

import util.Strings;

import com.jaltetec.didgah.common.version.VersionConfig;

public class ChunkUploadRequest extends ExtendedFileUploadRequest {
    @Override
    public final String getUrl() {
        String serverAddress = VersionConfig.serverAddress;
        return Strings.concat(new StringBuilder(), VersionConfig.apiAddress, "/file/upload/chunkUpload");
    }

    public ChunkUploadRequest(int processingMode) {
        super(processingMode);
    }

    @Override
    public final boolean isChunked() {
        return true;
    }
}
