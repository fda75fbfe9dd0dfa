/*
 * Starts at three lines and switches between that and unlimited lines on every click. The owner
 * must call saveInstanceState and restoreInstanceState itself, since no framework hook does.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines and all of them once tapped; tapped again, it collapses. The
 * state is kept in the screen's saved state under the view's id.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int COLLAPSED_MAX_LINES = 3;

    public boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_MAX_LINES);
        setOnClickListener(view -> setExpanded(!expanded));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Integer.MAX_VALUE removes the line limit; collapsing puts the three-line limit back.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
    }

    public void saveInstanceState(Bundle outState) {
        // The key carries the view id, so views that share an id, or that all lack one, overwrite
        // each other's entry.
        outState.putBoolean("key_expandable_text_view_expanded_" + getId(), expanded);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle keeps the current state, and a bundle without the key collapses the view.
        if (savedInstanceState != null)
            setExpanded(savedInstanceState.getBoolean("key_expandable_text_view_expanded_" + getId(), false));
    }
}
