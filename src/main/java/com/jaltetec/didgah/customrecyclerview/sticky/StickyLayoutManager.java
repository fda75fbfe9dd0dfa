/*
 * Lays rows out vertically like a LinearLayoutManager, taking its context and reverse setting from
 * the adapter's list view. It keeps the adapter and its own StickyConfig. At construction it
 * registers a DataChangeObserver, built with that config, on the adapter.
 */
package com.jaltetec.didgah.customrecyclerview.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.didgah.chipsview.DataChangeObserver;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import list.CustomRecyclerViewAdapter;

import sticky.StickyConfig;

/**
 * The layout of a list grouped under headers; its config hears when the rows change.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    public final CustomRecyclerViewAdapter adapter;
    public final StickyConfig stickyConfig = new StickyConfig();
    public int headerElevation;

    public StickyLayoutManager(CustomRecyclerViewAdapter adapter) {
        super(adapter.listView.getContext(), VERTICAL, adapter.listView.reverseLayout);
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new DataChangeObserver(3, stickyConfig));
    }
}
