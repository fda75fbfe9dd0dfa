/*
 * Each screen supplies its own drawer behaviour by subclassing this handler.
 */
package navigation;

import androidx.appcompat.widget.Toolbar;

/**
 * Decides what the home button and the back key do on a screen with a navigation drawer.
 */
public abstract class BackPressHandler {

    /**
     * This is called with the screen's toolbar, so the handler can tie the home button to the
     * drawer.
     */
    public abstract void attachToolbar(Toolbar toolbar);

    public abstract void handleHomePressed();

    /** Returns true when the back key was used up here. */
    public abstract boolean handleBackPressed();

    /**
     * This updates the drawer to match the screen's current state.
     */
    public abstract void updateDrawerState();

    /** Closes the drawer, e.g. once an item of it or of the page was picked. */
    public abstract void reset();
}
