/*
 * Copies the Id, Key and SubscriptionType of a server model into a serializable value; a null
 * model makes the constructor throw NullPointerException.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.MobileCommandModel;

import java.io.Serializable;

/** A MobileCommand of the configuration, read from its MobileCommandModel. */
public class MobileCommand implements Serializable {

    public int id;
    public String key;
    public int subscriptionType;

    public MobileCommand(MobileCommandModel model) {
        id = model.Id;
        key = model.Key;
        subscriptionType = model.SubscriptionType;
    }
}
