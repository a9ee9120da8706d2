package com.dalnovex.extra;

/**
 * Name of the preference file that holds the border settings. SettingActivity and
 * SetBackgroundActivity write it; the previews and CornerWallpaperService read it.
 */
public class RPHelper {
    public static final String share_pref_key = "edge_settings";
}
