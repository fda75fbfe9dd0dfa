/*
 * Input filter for a token text view. It rejects typing once the token limit is reached, turns a
 * single typed split character into a completion, and stops edits from changing the fixed prefix
 * text.
 */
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
        // A limit of -1 means no limit.
        if (tokenView.tokenLimit != -1) {
            if (tokenView.selectedTokens.size() == tokenView.tokenLimit) {
                return "";
            }
        }
        if (source.length() == 1) {
            final char typedChar = source.charAt(0);
            if (tokenView.isSplitChar(typedChar)) {
                tokenView.performCompletion();
                return "";
            }
        }
        // Edits inside the prefix are replaced by the original prefix text.
        if (dstart < tokenView.prefix.length() && (dstart != 0 || dend != 0)) {
            if (dend > tokenView.prefix.length()) {
                return tokenView.prefix.subSequence(dstart, tokenView.prefix.length());
            }
            return tokenView.prefix.subSequence(dstart, dend);
        }
        // Returning null accepts the source unchanged.
        return null;
    }
}
