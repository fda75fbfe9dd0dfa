/*
 * Implements View.OnClickListener, but its handler ignores every click.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

public final class SmoothCheckBoxClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // No action on click.
    }
}
