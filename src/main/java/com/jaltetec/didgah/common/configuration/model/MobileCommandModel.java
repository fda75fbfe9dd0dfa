/*
 * Plain data holder for a mobile command's Id, Key and SubscriptionType. exchange ignores its
 * arguments and wraps this model in a new MobileCommand.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.MobileCommand;

import app.util.Exchangeable;

public class MobileCommandModel implements Exchangeable {

    public int Id;
    public String Key;
    public int SubscriptionType;

    public MobileCommandModel(int id, String key, int subscriptionType) {
        this.Id = id;
        this.Key = key;
        this.SubscriptionType = subscriptionType;
    }

    @Override
    public MobileCommand exchange(Object... arguments) {
        return new MobileCommand(this);
    }
}
