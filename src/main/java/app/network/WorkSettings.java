package app.network;

import base.SettingType;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

/**
 * A file token of a work or task: id is the configuration token sent with an upload, type what it
 * allows, position its limit (the token's MaxSizeKb).
 */
public final class WorkSettings {

    public final String id;
    public final SettingType type;
    public final int position;

    public WorkSettings(FileTokenModel model) {
        id = model.ConfigurationToken;
        type = model.TokenType >= 0 && model.TokenType < SettingType.values().length
                ? SettingType.values()[model.TokenType] : SettingType.UNKNOWN;
        position = model.MaxSizeKb;
    }
}
