/*
 * Implementers build and return the converted object; arguments may be ignored.
 */
package app.util;

/**
 * A wire model that turns itself into the app's own item type.
 */
public interface Exchangeable {

    Object exchange(Object... arguments);
}
