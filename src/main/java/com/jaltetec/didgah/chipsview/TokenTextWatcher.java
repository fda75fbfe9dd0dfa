/*
 * Removes whole chips when an edit touches them. The work is split across two calls that share
 * pendingSpans: beforeTextChanged sees the text before the edit, and afterTextChanged acts on the
 * spans it recorded. Only after every recorded span is removed does the view get handleTextEdited
 * and then refreshTokens.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tracks the token spans touched by an edit.
 * {@link #beforeTextChanged(CharSequence, int, int, int)} collects the {@link TokenSpan}s overlapping the changed region, and
 * {@link #afterTextChanged(Editable)} removes those spans together with split characters at their edges.
 */

 public final class TokenTextWatcher implements TextWatcher {

    public final TokenCompleteTextView view;
    public ArrayList pendingSpans;

    public TokenTextWatcher(TokenCompleteTextView view) {
        this.view = view;
        pendingSpans = new ArrayList();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (before > 0 && view.getText() != null) {
            final Editable text = view.getText();

            int end = start + before;
            int adjustedStart = start;
            // A space at the start widens the search one character to the left, so a chip ending
            // just before it counts. For example, deleting a space at index 5 gives start 5 and
            // end 6, searches 4 to 6, and catches a span over 0 to 5.
            if (text.charAt(start) == ' ') {
                adjustedStart = start - 1;
            }

            final TokenSpan[] spans = text.getSpans(adjustedStart, end, TokenSpan.class);
            final ArrayList possibleSpans = new ArrayList();

            for (TokenSpan possibleSpan : spans) {
                int spanStart = text.getSpanStart(possibleSpan);
                int spanEnd = text.getSpanEnd(possibleSpan);
                // Keeps only spans that share at least one character with the range from
                // adjustedStart to end.
                if (spanStart < end && adjustedStart < spanEnd) {
                    possibleSpans.add(possibleSpan);
                }
            }

            // Only deletions and replacements (before > 0) fill the list. afterTextChanged empties
            // it every time, so a pure insertion finds nothing pending.
            pendingSpans = possibleSpans;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The loop works on a copy because deleting text inside this method calls the watcher
        // again, and that nested call may replace or clear pendingSpans.
        final ArrayList clonedSpans = new ArrayList(pendingSpans);
        pendingSpans.clear();
        final Iterator iterator = clonedSpans.iterator();
        TokenSpan span;

        while (iterator.hasNext()) {
            span = (TokenSpan) iterator.next();
            int spanStart = s.getSpanStart(span);
            int spanEnd = s.getSpanEnd(span);

            s.removeSpan(span);

            // Positions were read before removeSpan; a span already detached reports -1, which
            // this check skips. The end is trimmed before the start so that the start index stays
            // valid: for a span over 3 to 8, index 7 is deleted, then index 3 is checked.
            if (spanEnd - 1 >= 0) {
                char last = s.charAt(spanEnd - 1);

                if (view.isSplitChar(last)) {
                    s.delete(spanEnd - 1, spanEnd);
                }
            }

            if (spanStart >= 0) {
                char first = s.charAt(spanStart);

                if (view.isSplitChar(first)) {
                    s.delete(spanStart, spanStart + 1);
                }
            }
        }

        view.handleTextEdited();

        view.refreshTokens();
    }
}
