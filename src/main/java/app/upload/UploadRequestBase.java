package app.upload;

import java.util.List;

import options.RequestOptions;

import util.FileItem;

/**
 * Forwards processingMode to RequestOptions; forFiles picks the request for a list of files.
 */
public class UploadRequestBase extends RequestOptions {
    public UploadRequestBase(int processingMode) {
        super(processingMode);
    }

    /**
     * A list holding a file larger than one 1 MiB chunk is sent in chunks, any other list in one
     * multipart request.
     */
    public static UploadRequestBase forFiles(List files) {
        for (FileItem item : (List<FileItem>) files) {
            if (item.size > 1048576)
                return new FinalChunkUploadRequest(0);
        }
        return new FileUploadRequest(0);
    }
}
