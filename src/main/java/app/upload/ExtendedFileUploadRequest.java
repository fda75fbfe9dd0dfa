/*
 * FileUploadRequest subtype that adds nothing and only passes the processing mode upward.
 */
package app.upload;

public class ExtendedFileUploadRequest extends FileUploadRequest {
    public ExtendedFileUploadRequest(int processingMode) {
        super(processingMode);
    }
}
