/*
 * Callback through which a chip field hands over its typed search text.
 */
package com.jaltetec.didgah.chipsview;

/**
 * Told the text typed into a chip field once the typing has paused, so the list can be searched.
 */
public interface SearchListener {
    void onSearch(CharSequence search);
}
