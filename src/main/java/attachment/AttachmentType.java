/*
 * Two constants; plain ATTACHMENT rows are the ones that stay fixed.
 */
package attachment;

/**
 * How an attachment is shown: ATTACHMENT_REMOVABLE entries can be removed from the list.
 */
public enum AttachmentType {
    ATTACHMENT,
    ATTACHMENT_REMOVABLE
}
