/*
 * A list item orders itself against others and names its row type.
 */
package list;

/**
 * An item of a CustomRecyclerView list; its type selects the view holder.
 */
public interface ListItem extends Comparable<ListItem> {

    int getItemType();
}
