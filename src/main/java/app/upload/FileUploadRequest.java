/*
 * Single upload request whose URL is the configured API address followed by the plain upload path;
 * subclasses may override getUrl.
 */
package app.upload;

import util.Strings;

import com.jaltetec.didgah.common.version.VersionConfig;

public class FileUploadRequest extends UploadRequestBase {
    @Override
    public String getUrl() {
        String serverAddress = VersionConfig.serverAddress;
        return Strings.concat(new StringBuilder(), VersionConfig.apiAddress, "/file/upload/upload");
    }

    public FileUploadRequest(int processingMode) {
        super(processingMode);
    }
}
