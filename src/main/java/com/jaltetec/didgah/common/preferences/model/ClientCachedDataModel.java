/*
 * Public fields named as the server's keys; Data stays untyped until a reader such as Signature
 * converts it.
 */
package com.jaltetec.didgah.common.preferences.model;

/**
 * Answer of a cached-data request (staff groups, signatures): Header names the version of the
 * data, Data holds the items.
 */
public class ClientCachedDataModel {

    public String Header;
    public Object Data;
}
