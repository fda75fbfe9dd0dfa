/*
 * Binds one onboarding row by hand. Callers set item and then call invalidateAll, which marks the
 * single dirty bit and requests a rebind; executeBindings later clears the bit under the lock and
 * copies the item into the views. Because setVariable ignores every variable, assigning the public
 * item field is the only way to bind, and nothing is bound while item is null.
 */
package com.jaltetec.didgah.common.databinding;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.common.onboarding.OnboardingItem;
import com.jaltetec.didgah.taskmanager.R;

/**
 * Binding of list_item_on_boarding to its one variable, item: icon, title, description (HTML, so
 * it may hold links) and the item's action button.
 */
public class ListItemOnBoardingBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    public final TextView description;

    public final Button action;

    public OnboardingItem item;

    /**
     * Bit 1 means the item needs binding. It starts set so the first pass binds, and it is read
     * and written only under this object's lock.
     */
    public long dirtyFlags = 1L;

    public ListItemOnBoardingBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.icon = root.findViewById(R.id.list_item_on_boarding__image_view_icon);
        this.title = root.findViewById(R.id.list_item_on_boarding__text_view_title);
        this.description = root.findViewById(R.id.list_item_on_boarding__text_view_description);
        this.action = root.findViewById(R.id.list_item_on_boarding__button_action);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The flags were cleared before this check, so a pass that finds item null is used up;
        // setting item later needs another invalidateAll.
        if ((flags & 1L) == 0L || item == null) {
            return;
        }
        // Copied to a local so the click lambda keeps the item bound in this pass, even if item is
        // replaced later.
        OnboardingItem boundItem = item;
        icon.setVisibility(boundItem.iconResId != 0 ? View.VISIBLE : View.GONE);
        if (boundItem.iconResId != 0) {
            icon.setImageResource(boundItem.iconResId);
        }
        title.setText(boundItem.title);
        description.setText(boundItem.description == null ? null : Html.fromHtml(boundItem.description, Html.FROM_HTML_MODE_LEGACY));
        getRoot().setEnabled(boundItem.enabled);
        // Clearing the listener matters on a rebind: without it, a row whose new item has no
        // action would keep the earlier item's click handler.
        if (boundItem.action == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        }
        else {
            action.setVisibility(View.VISIBLE);
            action.setText(boundItem.action.title);
            action.setEnabled(boundItem.enabled);
            action.setOnClickListener(view -> boundItem.action.open(view.getContext()));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
