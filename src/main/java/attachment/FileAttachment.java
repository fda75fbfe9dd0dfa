/*
 * Wraps a locally picked FileItem as an attachment row.
 */
package attachment;

import util.FileItem;

/**
 * A picked file in the attachment list, uploaded when the work or task is saved.
 */
public class FileAttachment extends AttachmentEntry {
    public final FileItem item;

    public FileAttachment(FileItem item) {
        this.item = item;
        this.name = item.name;
        this.size = item.size;
        // fileId is left null, so exchange gives a FileModel without FileID.
        this.removable = true;
    }
}
