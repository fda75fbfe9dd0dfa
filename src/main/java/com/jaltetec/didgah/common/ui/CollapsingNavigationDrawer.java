package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A side drawer that is either expanded to its full width or collapsed to its icons.
 */
public class CollapsingNavigationDrawer extends FrameLayout {

    public boolean expanded;

    public CollapsingNavigationDrawer(Context context) {
        super(context);
    }

    public CollapsingNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
