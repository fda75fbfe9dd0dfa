package com.jaltetec.didgah.common.network.model;

import app.util.Exchangeable;

import app.network.WorkSettings;

public class FileTokenModel implements Exchangeable {

    public String ConfigurationToken;
    public int TokenType;
    public int MaxSizeKb;

    @Override
    public WorkSettings exchange(Object... arguments) {
        return new WorkSettings(this);
    }
}
