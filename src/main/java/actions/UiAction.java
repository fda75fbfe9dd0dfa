/*
 * Callback whose perform() carries the work, taking no arguments and returning nothing.
 */
package actions;

/**
 * A piece of UI work that a background task posts to the main thread.
 */
public interface UiAction {

    void perform();
}
