/*
 * Adds to TaskListener the call through which DataRequestTask's default type delivers the loaded
 * due-date filter types.
 */
package app.filter;

import java.util.ArrayList;

import tasks.TaskListener;

/**
 * Receives the due-date filter types that a filter screen offers.
 */
public interface FilterCallback extends TaskListener {

    void onFilterSelected(ArrayList items);
}
