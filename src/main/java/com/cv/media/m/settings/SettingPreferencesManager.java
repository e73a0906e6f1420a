/*
 * One shared instance reads and writes four settings in the private preferences file named
 * settings, fetching it from the application context on every call. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.cv.media.m.settings;

import android.content.SharedPreferences;

import com.cv.media.lib.common_utils.provider.ContextProvider;

import java.util.Locale;

/**
 * The user's settings, kept in SharedPreferences of the application context.
 */
public class SettingPreferencesManager {
    private static final String PREFS_NAME = "settings";
    private static final String KEY_SUBTITLE_ENABLE = "subtitle_enable";
    private static final String KEY_SUBTITLE_LANG = "subtitle_lang";
    private static final String KEY_AUDIO_LANG = "audio_lang";
    private static final String KEY_RESOLUTION = "resolution";
    /**
     * Created eagerly; the context is needed only at the first read or write.
     */
    private static final SettingPreferencesManager INSTANCE = new SettingPreferencesManager();

    public static SettingPreferencesManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return ContextProvider.getContext().getSharedPreferences(PREFS_NAME, 0);
    }

    public boolean isSubtitleEnable() {
        // Subtitles count as enabled until the user turns them off.
        return prefs().getBoolean(KEY_SUBTITLE_ENABLE, true);
    }

    public void setSubtitleEnable(boolean enable) {
        prefs().edit().putBoolean(KEY_SUBTITLE_ENABLE, enable).apply();
    }

    /**
     * The stored language code; with none stored, the system's language when defaultSystemLang is
     * true, else "".
     */
    public String getSubtitleLangString(boolean defaultSystemLang) {
        return getLang(KEY_SUBTITLE_LANG, defaultSystemLang);
    }

    public void setSubtitleLang(String lang) {
        prefs().edit().putString(KEY_SUBTITLE_LANG, lang).apply();
    }

    public String getAudioLangString(boolean defaultSystemLang) {
        return getLang(KEY_AUDIO_LANG, defaultSystemLang);
    }

    public void setAudioLang(String lang) {
        prefs().edit().putString(KEY_AUDIO_LANG, lang).apply();
    }

    public String getResolution() {
        return prefs().getString(KEY_RESOLUTION, "");
    }

    public void setResolution(String resolution) {
        prefs().edit().putString(KEY_RESOLUTION, resolution).apply();
    }

    private String getLang(String key, boolean defaultSystemLang) {
        // The system language is read on each call, not stored, so with nothing saved the result
        // follows the device locale; for en_US it is "en".
        return prefs().getString(key, defaultSystemLang ? Locale.getDefault().getLanguage() : "");
    }
}
