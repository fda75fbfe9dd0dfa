/*
 * Finds the icon and title views once at creation, so each rebind only sets them. The row view
 * must contain both ids, or the matching field is null.
 */
package ui.attachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.ResourceIds;

/**
 * A row or cell of the add-file sheet.
 */
public final class AttachmentOptionHolder extends RecyclerView.ViewHolder {
    public final BottomSheetBase bottomSheet;
    public final ImageView icon;
    public final TextView title;

    public AttachmentOptionHolder(BottomSheetBase bottomSheet, View view) {
        super(view);
        this.bottomSheet = bottomSheet;
        icon = view.findViewById(ResourceIds.list_item_action__image_view_icon);
        title = view.findViewById(ResourceIds.list_item_action__text_view_title);
    }
}
