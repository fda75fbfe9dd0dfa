/*
 * Holds a file token's ConfigurationToken, TokenType and MaxSizeKb; exchange wraps it in a new
 * FileToken.
 */
package com.jaltetec.didgah.common.network.model;

import app.util.Exchangeable;

import app.network.FileToken;

public class FileTokenModel implements Exchangeable {

    public String ConfigurationToken;
    public int TokenType;
    public int MaxSizeKb;

    @Override
    public FileToken exchange(Object... arguments) {
        return new FileToken(this);
    }
}
