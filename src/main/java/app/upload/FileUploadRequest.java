package app.upload;

import androidx.activity.h_2;

import com.jaltetec.didgah.common.version.VersionConfig;

public class FileUploadRequest extends UploadRequestBase {
    @Override
    public String getUrl() {
        String serverAddress = VersionConfig.serverAddress;
        // The endpoint is built from VersionConfig.apiAddress and the plain upload path.
        return h_2.o(new StringBuilder(), VersionConfig.apiAddress, "/file/upload/upload");
    }

    public FileUploadRequest(int processingMode) {
        super(processingMode);
    }
}
