/*
 * Gathers, as string constants, the names of the config file, the bu and lelink module files, the
 * native lelink library and the update archive with its temporary name, plus two version tags.
 */
package com.hpplay.sdk.sink.util;

/**
 * Names of the module files listed in config.dat (see APIFileUtil.parseConfig) and of the upgrade
 * download.
 */
public class FilenameConstants {
    public static final String FILE_CONFIG_DAT = "config.dat";
    public static final String FILE_BU_DAT = "bu.dat";
    public static final String FILE_BU_DEX = "bu.dex";
    public static final String FILE_LELINK_DAT = "lelink.dat";
    public static final String FILE_LELINK_LIB_SO = "liblelink.so";
    public static final String FILE_LELINK = "lelink";
    public static final String FILE_HAPPYPLAY_DAT = "happyplay.dat";
    public static final String FILE_UPDATE_ZIP = "update.zip";
    public static final String FILE_UPDATE_ZIP_TMP = "update.zip.tmp";
    /**
     * These two are version tags, not file names.
     */
    public static final String VERSION_API = "api";
    public static final String VERSION_BU = "bu";
}
