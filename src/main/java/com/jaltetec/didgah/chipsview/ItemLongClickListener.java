package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.taskmanager.MainActivity;

/**
 * Long click listener that shows the text of the long-clicked element in a toast
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    /**
     * For TOKEN_ROW, container must be a TokenViewHolder. For any other type it must be a
     * MainActivity.
     */
    static final int TOKEN_ROW = 0;

    public final int actionType;
    public final Object container;

    public ItemLongClickListener(final int actionType, final Object container) {

        this.actionType = actionType;
        this.container = container;
    }

    @Override
    public final boolean onLongClick(@NonNull final View v) {

        switch (actionType) {
            case TOKEN_ROW:

                final TokenViewHolder tokenViewHolder = (TokenViewHolder) container;
                Toast.makeText(tokenViewHolder.adapter.context, tokenViewHolder.adapter.items.get(tokenViewHolder.getAdapterPosition()).token.getName(), Toast.LENGTH_SHORT).show();

                break;

            default:

                final MainActivity mainActivity = (MainActivity) container;
                Toast.makeText(mainActivity, mainActivity.userTitleView.getText(), Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning true consumes the long click, so the row's click listener does not also fire.
        return true;
    }
}
