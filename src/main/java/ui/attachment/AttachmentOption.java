/*
 * An immutable option record: iconResId and titleResId are resource ids, and type holds one of the
 * mode numbers listed above.
 */
package ui.attachment;

/**
 * One choice of the add-file sheet: its mode (0 gallery, 1 camera, 2 file, 3 voice, 4 smart
 * file, 5 remove), icon and title.
 */
public final class AttachmentOption {
    public final int type;
    public final int iconResId;
    public final int titleResId;

    public AttachmentOption(int type, int iconResId, int titleResId) {
        this.type = type;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }
}
