/*
 * Screens implement this contract so that a CustomRecyclerView can build and fill its rows, show
 * an empty message, and pass paging, refresh and click events back to the screen.
 */
package list;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What a CustomRecyclerView asks of its screen: the rows, the empty text, and what to do on paging,
 * refresh and clicks.
 */
public interface CustomRecyclerViewListener {

    /**
     * The viewType is the type a row's ListItem reports, so each item type can get its own holder.
     */
    BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * viewType is passed in again here, so the screen does not have to look the item up a second
     * time to pick its binding.
     */
    void onBindViewHolder(BaseViewHolder holder, int position, int viewType);

    AppCompatActivity getActivity();

    String getEmptyText();

    /** The list was scrolled to its end and asks for the given page. */
    void onLoadMore(int pageNumber);

    /** The user pulled the list to refresh it. */
    void onRefresh();

    /**
     * isLongClick tells a long press apart from a plain tap on the same row.
     */
    void onItemClick(int position, boolean isLongClick);
}
