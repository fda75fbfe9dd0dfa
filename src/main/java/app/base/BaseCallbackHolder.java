/*
 * Abstract base that implements both Callback and Listener and declares nothing further.
 */
package app.base;

import callback.Callback;
import listener.Listener;

public abstract class BaseCallbackHolder implements Callback, Listener {
}
