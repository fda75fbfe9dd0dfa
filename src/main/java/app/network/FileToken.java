package app.network;

import base.SettingType;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

/**
 * A file token of a work or task: id is the configuration token sent with an upload, type what it
 * allows, maxSizeKb its size limit.
 */
public final class FileToken {

    public final String id;
    public final SettingType type;
    public final int maxSizeKb;

    public FileToken(FileTokenModel model) {
        id = model.ConfigurationToken;
        type = model.TokenType >= 0 && model.TokenType < SettingType.values().length
                ? SettingType.values()[model.TokenType] : SettingType.UNKNOWN;
        maxSizeKb = model.MaxSizeKb;
    }
}
