package app.upload;

import androidx.activity.h_2;

import com.jaltetec.didgah.common.version.VersionConfig;

public class ChunkUploadRequest extends ExtendedFileUploadRequest {
    @Override
    public final String getUrl() {
        String serverAddress = VersionConfig.serverAddress;
        return h_2.o(new StringBuilder(), VersionConfig.apiAddress, "/file/upload/chunkUpload");
    }

    public ChunkUploadRequest(int processingMode) {
        super(processingMode);
    }

    @Override
    public final boolean isChunked() {
        return true;
    }
}
