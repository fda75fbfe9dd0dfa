/*
 * A Runnable for a TokenCompleteTextView. Action 0 clears its selected tokens. Any other action
 * reapplies focus handling using whether the view is focused when the Runnable runs.
 */
package com.jaltetec.didgah.chipsview;

public final class DeferredAction implements Runnable {
    public final int action;
    public final TokenCompleteTextView view;

    public DeferredAction(TokenCompleteTextView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                view.selectedTokens.clear();
                break;
            default:
                view.handleFocus(view.isFocused());
                break;
        }
    }
}
