/*
 * Adds nothing to FrameLayout. Both constructors pass straight to the parent, and the two-argument
 * one is the one used when the class is inflated from XML.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the navigation drawer's header, drawn over the header's background.
 */
public class NavigationDrawerBackgroundLayout extends FrameLayout {

    public NavigationDrawerBackgroundLayout(Context context) {
        super(context);
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
