/*
 * Builds the picker's list page from its arguments. onCreate sorts the serialized tokens into the
 * two tab lists, wrapping each one in a TokenWrapper. onCreateView then gives each list its own
 * RecyclerView page behind a ViewPager and a tab strip, so onCreate must run first. selectedCount
 * decides whether the done item is shown. Both the done item and onSingleItemSelected end in
 * returnSelection, which sends back what the first tab's adapter has selected, together with the
 * field's view id, and then finishes the activity.
 */
package com.jaltetec.didgah.chipsview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import com.jaltetec.didgah.taskmanager.work.directwork.MultiRoleDelegate;

/**
 * The picker page of {@link SelectTokenActivity}: the tokens in a searchable list, single items on
 * the first tab and groups on the second. A token limit of 1 returns the first pick at once;
 * otherwise the done item returns every checked token.
 */
public class SelectTokenFragment extends Fragment {

    public SelectMode selectMode;
    /**
     * AbsListView.CHOICE_MODE_SINGLE when the token limit is exactly 1, otherwise
     * CHOICE_MODE_MULTIPLE; it decides whether the options menu gets a done item.
     */
    public int choiceMode;
    /**
     * Number of checked tokens; the done item is visible only while this is above zero.
     */
    public int selectedCount;
    /**
     * Id of the chip field that opened the picker, or -1 when the argument is missing; it is sent
     * back unchanged so the caller can match the result to its field.
     */
    public int viewId;
    /**
     * Pager positions of the two tabs; the single-item page is always first.
     */
    public final int firstTabPosition = 0;
    public final int secondTabPosition = 1;
    public String firstTabTitle;
    public String secondTabTitle;
    public final ArrayList<TokenWrapper> firstTabItems = new ArrayList<>();
    public final ArrayList<TokenWrapper> secondTabItems = new ArrayList<>();
    /**
     * Built in onCreateView; secondTabView stays null unless the mode is GROUP.
     */
    public View firstTabView;
    public View secondTabView;
    public View tabActionView;
    /**
     * Adapter over firstTabItems; its selection is the only one returnSelection collects.
     */
    public TokenAdapter tokenAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = requireArguments();
        viewId = args.getInt("view_id", -1);
        firstTabTitle = args.getString("single_tab_title");
        secondTabTitle = args.getString("group_tab_title");
        selectMode = (SelectMode) args.getSerializable("select_mode");
        // Only a limit of exactly 1 means single choice: -1 (no limit, also the default when the
        // argument is absent) and, for example, 3 both give multiple choice.
        choiceMode = args.getInt("token_limit", -1) == 1 ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE;
        // Raw list, because the serialized extra carries no element type; every element is cast to
        // ChipItem, and a missing list leaves both tabs empty.
        List all = (List) args.getSerializable("all_tokens");
        if (all != null) {
            for (Object token : all) {
                // Groups get their own tab only in group mode.
                (selectMode == SelectMode.GROUP && ((ChipItem) token).isGroup() ? secondTabItems : firstTabItems).add(new TokenWrapper((ChipItem) token));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_select_token, container, false);
        tokenAdapter = new TokenAdapter(requireActivity(), firstTabItems, false, false);
        tokenAdapter.fragment = this;
        firstTabView = createTab(inflater, tokenAdapter);
        // Only the first tab's adapter is observed, so onAdapterDataChanged only ever looks at
        // that tab.
        tokenAdapter.registerAdapterDataObserver(new DataChangeObserver(0, this));
        // Outside GROUP mode secondTabItems is always empty, so no second adapter or page is made.
        if (selectMode == SelectMode.GROUP) {
            TokenAdapter groupAdapter = new TokenAdapter(requireActivity(), secondTabItems, false, false);
            groupAdapter.fragment = this;
            secondTabView = createTab(inflater, groupAdapter);
        }
        SearchView searchView = view.findViewById(ChipsIds.fragment_select_token__search_view);
        searchView.setOnQueryTextListener(new MultiRoleDelegate(28, this));
        tabActionView = searchView;
        ViewPager viewPager = view.findViewById(ChipsIds.fragment_select_token__view_pager);
        viewPager.setAdapter(new TabPagerAdapter(0, this));
        TabLayout tabLayout = view.findViewById(ChipsIds.fragment_select_token__tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(0, this));
        // Outside GROUP mode the tab strip is hidden, leaving only the single-item page.
        tabLayout.setVisibility(selectMode == SelectMode.GROUP ? View.VISIBLE : View.GONE);
        // Sets the empty text once for the initial list, before any data change has been reported.
        onAdapterDataChanged();
        return view;
    }

    private View createTab(LayoutInflater inflater, TokenAdapter adapter) {
        // Inflated with a null parent, so the root's XML layout params are not applied here; the
        // pager attaches the view later.
        View tab = inflater.inflate(LayoutIds.fragment_select_token_container, null, false);
        RecyclerView list = tab.findViewById(ChipsIds.fragment_select_token_container__recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return tab;
    }

    /**
     * The first tab shows its empty text while its list has no rows, e.g. when a search matches
     * nothing.
     */
    public final void onAdapterDataChanged() {
        // Guards calls that arrive before onCreateView has built the first page.
        if (firstTabView != null) {
            firstTabView.findViewById(ChipsIds.fragment_select_token_container__text_view_empty)
                    .setVisibility(tokenAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Single choice needs no done item, because the first pick returns at once through
        // onSingleItemSelected.
        if (choiceMode != AbsListView.CHOICE_MODE_SINGLE) {
            inflater.inflate(MenuIds.multi_select_token_menu, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem done = menu.findItem(ChipsIds.multi_select_token_menu__item_done);
        // findItem gives null when the menu was never inflated, as happens in single choice.
        if (done != null) {
            done.setVisible(selectedCount > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ChipsIds.multi_select_token_menu__item_done) {
            returnSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onSingleItemSelected() {
        returnSelection();
    }

    /**
     * The caller reads the result back under the same keys, "selected_tokens" and "view_id", with
     * RESULT_OK.
     */
    private void returnSelection() {
        Intent data = new Intent()
                .putExtra("selected_tokens", tokenAdapter.collectSelectedTokens())
                .putExtra("view_id", viewId);
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }
}
