/*
 * Holds the item one chip stands for, its selection state and its expand flag, and passes the chip
 * view and available width to ViewSpan.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The span drawing one chip over its placeholder text in a {@link TokenCompleteTextView}.
 */
public final class TokenSpan extends ViewSpan {

    public final ChipItem item;
    public TokenCompleteTextView.TokenSelectionState state = TokenCompleteTextView.TokenSelectionState.NONE;
    public boolean expandable;

    public TokenSpan(@NonNull final View view, final ChipItem item, final int availableWidth) {
        super(availableWidth, view);
        this.item = item;
    }
}
