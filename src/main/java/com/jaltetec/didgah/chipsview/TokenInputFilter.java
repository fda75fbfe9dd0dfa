package com.jaltetec.didgah.chipsview;

import android.text.InputFilter;
import android.text.Spanned;

public final class TokenInputFilter implements InputFilter {
    public final TokenCompleteTextView tokenView;

    public TokenInputFilter(final TokenCompleteTextView view) {
        tokenView = view;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        final TokenCompleteTextView completeTextView = tokenView;
        // -1 means no limit. At the limit every insertion is dropped, but deletions still go
        // through.
        if (completeTextView.tokenLimit != -1) {
            if (completeTextView.selectedTokens.size() == completeTextView.tokenLimit) {
                return "";
            }
        }
        // A split char typed on its own completes the current text and is not inserted. Pasted
        // text is not checked.
        if (source.length() == 1) {
            final char charAt = source.charAt(0);
            if (completeTextView.isSplitChar(charAt)) {
                completeTextView.performCompletion();
                return "";
            }
        }
        // Edits inside the prefix are replaced by the original prefix text.
        if (dstart < completeTextView.prefix.length() && (dstart != 0 || dend != 0)) {
            if (dend > completeTextView.prefix.length()) {
                return completeTextView.prefix.subSequence(dstart, completeTextView.prefix.length());
            }
            return completeTextView.prefix.subSequence(dstart, dend);
        }
        return null;
    }
}
