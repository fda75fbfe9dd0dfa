/*
 * Reacts to TabLayout selection changes. In select-token mode it shows the fragment's
 * tabActionView on the first tab only while firstTabItems is non-empty, and hides it on the second
 * tab. In any other mode it moves the ViewPager held in container to the selected tab's index.
 * Unselect and reselect events are ignored.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * In SELECT_TOKEN_MODE, container is a SelectTokenFragment. For any other type it is a ViewPager that
     * is moved to the selected tab.
     */
    private static final int SELECT_TOKEN_MODE = 0;

    public final Object container;
    public final int actionType;

    public TabSelectedListener(final int actionType, final Object container) {

        this.container = container;
        this.actionType = actionType;
    }

    @Override
    public final void onTabSelected(@NonNull final TabLayout.Tab tab) {

        switch (actionType) {
            case SELECT_TOKEN_MODE:
                final SelectTokenFragment selectTokenFragment = (SelectTokenFragment) container;
                final int position = tab.getPosition();
                // A position that matches neither tab leaves the visibility unchanged.
                if (position == selectTokenFragment.firstTabPosition) {
                    selectTokenFragment.tabActionView.setVisibility(!selectTokenFragment.firstTabItems.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (position == selectTokenFragment.secondTabPosition) {
                    selectTokenFragment.tabActionView.setVisibility(View.GONE);
                }

                break;
            default:
                ((ViewPager) container).setCurrentItem(tab.getPosition());
                break;
        }
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }
}
