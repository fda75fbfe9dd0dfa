/*
 * Feeds a CustomRecyclerView from its current items, passing row creation and binding to the
 * listener. Clicks go through ClickDispatcher and long clicks go straight to the listener. Group
 * header rows get no click handling. It also keeps at most one selected position and redraws only
 * the rows whose selection changes.
 */
package list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.taskui.ClickDispatcher;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

/**
 * The adapter of a CustomRecyclerView: its rows are the list's items, made and bound by the list's
 * listener, which also hears the clicks.
 */
public class CustomRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final CustomRecyclerView listView;
    public final CustomRecyclerViewListener listener;
    /**
     * When true, rows of item type 1 are headers and get no click handling.
     */
    public boolean shouldGroup;
    /** The list's action mode while the user picks rows; a click then toggles the row. */
    public ActionMode actionMode;
    /**
     * Changed together with selectedPosition by toggleSelection and clearSelection.
     */
    public boolean hasSelection;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public CustomRecyclerViewAdapter(CustomRecyclerView listView, CustomRecyclerViewListener listener) {
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the list's items on every call, so the count follows the list without keeping a
        // copy.
        return listView.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = listView.getItems().get(position);
        // Items that are not ListItems all share type 0.
        return item instanceof ListItem ? ((ListItem) item).getItemType() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return listener.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        listener.onBindViewHolder(holder, position, getItemViewType(position));
        // In a grouped list the group headers (item type 1) are not rows to open or pick.
        if (shouldGroup && getItemViewType(position) == 1) {
            // Holders are recycled, so a header must have the listeners removed that an earlier
            // bind as a normal row may have left.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new ClickDispatcher(4, this, holder));
        holder.itemView.setOnLongClickListener(view -> {
            // The position is read when the click happens, since rows may have moved since
            // binding; NO_POSITION means the row is gone or still being laid out.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION)
                listener.onItemClick(index, true);
            // Returns true so the long press is used up and does not also fire a normal click.
            return true;
        });
    }

    public void toggleSelection(int position) {
        // Toggling the selected row again clears the selection.
        if (hasSelection && selectedPosition == position) {
            clearSelection();
            return;
        }
        // For example, with row 3 selected, toggling 5 redraws rows 3 and 5; toggling 5 again
        // clears it and redraws only 5.
        int previous = selectedPosition;
        hasSelection = true;
        selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION)
            notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public void clearSelection() {
        int previous = selectedPosition;
        hasSelection = false;
        selectedPosition = RecyclerView.NO_POSITION;
        // With nothing selected there is no row to redraw.
        if (previous != RecyclerView.NO_POSITION)
            notifyItemChanged(previous);
    }

    /** Whether the list's action mode is on. */
    public static class ActionMode {
        public boolean active;
    }
}
