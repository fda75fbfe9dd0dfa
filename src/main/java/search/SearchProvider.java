/*
 * Base class that gives every SearchListener and TokenListener callback an empty body, so a
 * subclass overrides only the callbacks it needs.
 */
package search;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SearchListener;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;

/**
 * Token listener of a chip field: it is told the typed text to search, and supplies the fragment
 * that the picker's result goes back to (none by default, so no picker opens).
 */
public abstract class SearchProvider implements TokenCompleteTextView.TokenListener<ChipItem>, SearchListener {

    /**
     * A subclass that opens a picker overrides this to return the fragment that should receive the
     * picker's result.
     */
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void onSearch(CharSequence search) {
    }

    @Override
    public void onTokenAdded(ChipItem token) {
    }

    @Override
    public void onTokenRemoved(ChipItem token) {
    }
}
