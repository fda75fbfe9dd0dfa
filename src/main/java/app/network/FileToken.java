/*
 * Converts a server model into an immutable token, turning the model's numeric type into an enum
 * constant.
 */
package app.network;

import base.FileTokenType;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

/**
 * A file token of a work or task: id is the configuration token sent with an upload, type what it
 * allows, maxSizeKb its size limit.
 */
public final class FileToken {

    public final String id;
    public final FileTokenType type;
    public final int maxSizeKb;

    public FileToken(FileTokenModel model) {
        id = model.ConfigurationToken;
        // A negative or too-large number maps to UNKNOWN instead of throwing; for example, -1
        // gives UNKNOWN.
        type = model.TokenType >= 0 && model.TokenType < FileTokenType.values().length
                ? FileTokenType.values()[model.TokenType] : FileTokenType.UNKNOWN;
        maxSizeKb = model.MaxSizeKb;
    }
}
