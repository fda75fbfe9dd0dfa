package com.jaltetec.didgah.chipsview;

public abstract class TokenBase extends ViewSpan {

    protected TokenBase() {
        // Subclasses always start with a ViewSpan built from 0 and null.
        super(0, null);
    }
}
