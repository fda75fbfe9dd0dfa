package app.upload;

import requests.BaseRequest;

/**
 * Forwards processingMode to BaseRequest and adds nothing else.
 */
public class UploadRequestBase extends BaseRequest {
    public UploadRequestBase(int processingMode) {
        super(processingMode);
    }
}
