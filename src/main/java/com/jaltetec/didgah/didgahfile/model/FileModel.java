/*
 * Holds the attachment fields under their capitalised names and copies them into a new
 * AttachmentEntry. The entry is removable only when the first argument is ATTACHMENT_REMOVABLE; no
 * arguments, or any other value, leave it not removable.
 */
package com.jaltetec.didgah.didgahfile.model;

import attachment.AttachmentEntry;
import attachment.AttachmentType;

import app.util.Exchangeable;

/**
 * An attachment as the server sends and takes it. exchange takes the AttachmentType the entry is
 * shown as.
 */
public class FileModel implements Exchangeable {
    public String FileID;
    public String FileName;
    public long FileSize;
    public boolean IsSmartFile;

    @Override
    public AttachmentEntry exchange(Object... arguments) {
        AttachmentEntry entry = new AttachmentEntry();
        entry.fileId = FileID;
        entry.name = FileName;
        entry.size = FileSize;
        entry.smartFile = IsSmartFile;
        entry.removable = arguments.length > 0 && arguments[0] == AttachmentType.ATTACHMENT_REMOVABLE;
        return entry;
    }
}
