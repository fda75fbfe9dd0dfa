package com.jaltetec.didgah.common.version;

/** The server address under the name some callers use; it is VersionConfig's. */
public class VersionInfo extends VersionConfig {
}
