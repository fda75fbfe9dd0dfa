/*
 * Keeps tokenView.selectedTokens in step with the TokenSpans in the text. Adding a span appends
 * its item, and removing a span deletes the first equal item from the list. Both are skipped while
 * tokenView.suppressEvents or tokenView.restoring is true, so changes the view makes in those
 * states leave the list alone. Span moves are ignored.
 */
package com.jaltetec.didgah.chipsview;

import android.text.SpanWatcher;
import android.text.Spannable;

/**
 * Custom SpanWatcher to handle adding and removing token spans in the EditText
 */

 public final class TokenSpanWatcher implements SpanWatcher {

    public final TokenCompleteTextView tokenView;

    public TokenSpanWatcher(TokenCompleteTextView view) {
        super();
        tokenView = view;
    }

    @Override
    public final void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (what instanceof TokenSpan && !tokenView.suppressEvents && !tokenView.restoring) {

            final TokenSpan span = (TokenSpan) what;

            tokenView.selectedTokens.add(span.item);
        }
    }

    @Override
    public final void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof TokenSpan && !tokenView.suppressEvents && !tokenView.restoring) {

            final TokenSpan span = (TokenSpan) what;
            final ChipItem token = span.item;

            // indexOf uses ChipItem equality, so when items are duplicated only the first match is
            // removed. An item absent from the list, such as one added while events were
            // suppressed, gives -1 and nothing changes.
            final int location = tokenView.selectedTokens.indexOf(token);

            if (location >= 0) {
                tokenView.selectedTokens.remove(location);

                if (tokenView.tokenListener != null) {
                    if (span.state != TokenCompleteTextView.TokenSelectionState.SELECTED_TO_REMOVE && span.expandable) {
                        if (span.state == TokenCompleteTextView.TokenSelectionState.SELECTED_TO_EXPAND) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {

    }
}
