/*
 * Attachment row fields plus a conversion into the file library's FileModel.
 */
package attachment;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import app.util.Exchangeable;

/**
 * One row of an attachment list: a file the server holds, found by fileId.
 */
public class AttachmentEntry implements Exchangeable {
    public String fileId;
    public String name;
    public long size;
    public boolean removable;
    public boolean smartFile;

    @Override
    public FileModel exchange(Object... arguments) {
        FileModel model = new FileModel();
        model.FileID = fileId;
        model.FileName = name;
        model.FileSize = size;
        model.IsSmartFile = smartFile;
        return model;
    }
}
