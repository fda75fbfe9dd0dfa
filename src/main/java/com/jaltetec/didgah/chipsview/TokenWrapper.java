/*
 * Wraps a ChipItem so that lookups in lists of wrappers compare the wrapped items with
 * ChipItem.equals. Group and non-group items give the same result, and a non-wrapper is never
 * equal.
 */
package com.jaltetec.didgah.chipsview;

public final class TokenWrapper {
    public final ChipItem token;

    public TokenWrapper(ChipItem token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TokenWrapper) {
            ChipItem otherToken = ((TokenWrapper) obj).token;
            if (token.isGroup()) {
                return token.equals(otherToken);
            }

            if (token.equals(otherToken)){
                return  true;
            }
        }
        return false;
    }
}
