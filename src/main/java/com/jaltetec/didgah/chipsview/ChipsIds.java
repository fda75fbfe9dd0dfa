/*
 * Exposes the view and menu ids the chips token-selection screens look up as static fields, so the
 * chips code reads them here rather than from R.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.taskmanager.R;

/**
 * View ids of the chips screens, read as plain ints.
 */
public abstract class ChipsIds {
    /**
     * Ids with the activity_select_token prefix: the toolbar and the fragment container.
     */
    public static final int activity_select_token__toolbar = R.id.activity_select_token__toolbar;
    public static final int activity_select_token__fragment_container = R.id.activity_select_token__fragment_container;
    /**
     * Ids of one list row, named list_item_select_token.
     */
    public static final int list_item_select_token__receiver_name = R.id.list_item_select_token__receiver_name;
    public static final int list_item_select_token__checkbox = R.id.list_item_select_token__checkbox;
    public static final int list_item_select_token__icon = R.id.list_item_select_token__icon;
    public static final int list_item_select_token__expand_collapse_indicator = R.id.list_item_select_token__expand_collapse_indicator;
    public static final int name = R.id.name;
    /**
     * Tab layout, view pager, search view, then the container's recycler and empty text.
     */
    public static final int fragment_select_token__tab_layout = R.id.fragment_select_token__tab_layout;
    public static final int fragment_select_token__view_pager = R.id.fragment_select_token__view_pager;
    public static final int fragment_select_token__search_view = R.id.fragment_select_token__search_view;
    public static final int fragment_select_token_container__recycler_view = R.id.fragment_select_token_container__recycler_view;
    public static final int fragment_select_token_container__text_view_empty = R.id.fragment_select_token_container__text_view_empty;
    /**
     * Menu item id rather than a layout view id.
     */
    public static final int multi_select_token_menu__item_done = R.id.multi_select_token_menu__item_done;
}
