/*
 * Feeds a ViewPager with tab views that the owning fragment has already built, rather than
 * creating pages. The mode selects whether the fragment is read as a SelectTokenFragment or a
 * WorkDetailFragment. instantiateItem adds the fragment's view for a position and tags it with
 * that position. getItemPosition reads the tag back, so positions can only be reported for views
 * that went through instantiateItem. destroyItem only detaches the view and leaves it with the
 * fragment.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.detail.WorkDetailFragment;

public final class TabPagerAdapter extends PagerAdapter {

    /**
     * In SELECT_TOKEN_MODE, fragment is a SelectTokenFragment. For any other mode it is a
     * WorkDetailFragment.
     */
    private static final int SELECT_TOKEN_MODE = 0;
    /**
     * WORK_DETAIL_MODE behaves exactly like the default branch everywhere.
     */
    private static final int WORK_DETAIL_MODE = 1;

    public final Fragment fragment;
    public final int mode;

    public TabPagerAdapter(final int mode, final Fragment fragment) {

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        switch (mode) {
            case SELECT_TOKEN_MODE:
                // Single selection shows one tab; any other select mode shows two.
                return ((SelectTokenFragment) fragment).selectMode == SelectMode.SINGLE ? 1 : 2;
            case WORK_DETAIL_MODE:
            default:
                return 2;
        }

    }

    @Override
    public View instantiateItem(@NonNull final ViewGroup viewPager, final int position) {

        switch (mode) {
            case SELECT_TOKEN_MODE:
                View view = null;
                // Positions are matched against the fragment's firstTabPosition and
                // secondTabPosition rather than 0 and 1. A position that matches neither leaves
                // view null, and the tag is skipped.
                if (position == ((SelectTokenFragment) fragment).firstTabPosition) {
                    view = ((SelectTokenFragment) fragment).firstTabView;
                } else if (position == ((SelectTokenFragment) fragment).secondTabPosition) {
                    view = ((SelectTokenFragment) fragment).secondTabView;
                }

                if (view != null) {
                    view.setTag(position);
                }

                viewPager.addView(view);

                return view;
            default:
                final WorkDetailFragment workDetailFragment = (WorkDetailFragment) fragment;
                // Any position other than detailsTabPosition gets the tasks view.
                final View workTabView = position == workDetailFragment.detailsTabPosition ? workDetailFragment.detailsTabView : workDetailFragment.tasksTabView;

                // The tag is an Integer position, which getItemPosition parses back.
                workTabView.setTag(position);

                viewPager.addView(workTabView);

                return workTabView;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {

        switch (mode) {
            case SELECT_TOKEN_MODE:
                // The page object returned by instantiateItem is the view itself, so identity
                // comparison is enough in both modes.
                return view == object;
            case WORK_DETAIL_MODE:
            default:
                return view == object;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(final int position) {

        switch (mode) {
            case SELECT_TOKEN_MODE:
                // A position matching neither tab yields a null title.
                return position == ((SelectTokenFragment) fragment).firstTabPosition ? ((SelectTokenFragment) fragment).firstTabTitle
                        : position == ((SelectTokenFragment) fragment).secondTabPosition ? ((SelectTokenFragment) fragment).secondTabTitle : null;
            default:
                // When getActivity() is null, the title is empty rather than a string lookup.
                if (((WorkDetailFragment) fragment).getActivity() == null) {
                    return "";
                }

                if (position == ((WorkDetailFragment) fragment).detailsTabPosition) {
                    return ((WorkDetailFragment) fragment).getString(R.string.fragment_work_detail_tab_details_title);
                } else if (position == ((WorkDetailFragment) fragment).tasksTabPosition) {
                    return ((WorkDetailFragment) fragment).getString(R.string.fragment_work_detail_tab_tasks_title);
                }
                return null;
        }
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup viewPager, final int position, @NonNull final Object object) {

        switch (mode) {
            case SELECT_TOKEN_MODE:
                if (object instanceof View)
                    viewPager.removeView((View) object);
                break;
            default:
                if (object instanceof View)
                    viewPager.removeView((View) object);
                break;
        }
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {

        switch (mode) {
            case SELECT_TOKEN_MODE:
                if (object instanceof View) {
                    final View tab = (View) object;
                    // The tagged position is returned, so the pager keeps the page at that index.
                    // A non-View object gets -1, which is PagerAdapter.POSITION_UNCHANGED.
                    return Integer.parseInt(tab.getTag().toString());
                }
                return -1;
            default:
                if (object instanceof View) {
                    final View tab = (View) object;
                    return Integer.parseInt(tab.getTag().toString());
                }
                return -1;
        }
    }
}
