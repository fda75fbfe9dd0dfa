/*
 * Adds only a public expanded flag to the material NavigationView; the flag starts true and is
 * read back through isExpanded.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

/**
 * A side drawer (the main screen's navigation view) that is either expanded to its full width or
 * collapsed to its icons; nothing collapses it, so it stays expanded.
 */
public class CollapsingNavigationDrawer extends NavigationView {

    /**
     * Public and mutable, so any holder may set it directly; nothing here reacts when it changes.
     */
    public boolean expanded = true;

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
