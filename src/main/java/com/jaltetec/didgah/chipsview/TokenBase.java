package com.jaltetec.didgah.chipsview;

import android.view.View;

public abstract class TokenBase extends ViewSpan {

    protected TokenBase(final int availableWidth, final View view) {
        // Subclasses hand over the view the span draws and the width it may take.
        super(availableWidth, view);
    }
}
