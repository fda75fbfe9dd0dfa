package com.jaltetec.didgah.chipsview;

/**
 * Marker interface without members.
 */
public interface Selectable {
}
