/*
 * Answers settings queries for other modules through ISettingsService, registered under an ARouter
 * route path, and keeps no state of its own. Subtitle enablement, subtitle and audio language
 * strings, and resolution are read from the SettingPreferencesManager singleton on every call, so
 * they reflect its current values. Other queries return fixed values or do nothing.
 */
package com.cv.media.m.settings.route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cv.media.c.interfaces.service.settings.ISettingsService;
import com.cv.media.m.settings.SettingPreferencesManager;
import com.cv.media.m.settings.SettingsFragment;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

/**
 * 实现设置服务
 */
@Route(path = "/settings/s_service")
public class SettingService implements ISettingsService {

    @Override
    public boolean isSubtitleEnable() {
        return SettingPreferencesManager.getInstance().isSubtitleEnable();
    }

    @Override
    public String getSubtitleLangString(boolean defaultSystemLang) {
        // The flag is passed through unchanged; SettingPreferencesManager decides which language
        // string comes back when it is true.
        return SettingPreferencesManager.getInstance()
                .getSubtitleLangString(defaultSystemLang);
    }

    @Override
    public String getAudioLangString(boolean defaultSystemLang) {
        return SettingPreferencesManager.getInstance()
                .getAudioLangString(defaultSystemLang);
    }

    @Override
    public int getUserPlayerType() {
        // The player type is always 0, whatever is stored.
        return 0;
    }

    @Override
    public Observable<Boolean> uploadFeedbackFile(int type, File file,
            HashMap<String, String> params) {
        return null;
    }

    @Override
    public void acquireWakeLock(String key) {

    }

    @Override
    public void releaseWakeLock(String key) {

    }

    @Override
    public String getManualRegion() {
        return null;
    }

    public void init(Context context) {

    }

    @Override
    public boolean allowTrailerCache() {
        // All three trailer flags return false regardless of stored preferences.
        return false;
    }

    @Override
    public boolean allowTrailerAutoPlay() {
        return false;
    }

    @Override
    public boolean isTrailerSoundOn() {
        return false;
    }

    @Override
    public Fragment getSettingFragment() {
        // A new fragment is built on each call, so callers never get back the same instance twice.
        return SettingsFragment.newInstance();
    }

    @Override
    public String getResolution() {
        return SettingPreferencesManager.getInstance().getResolution();
    }

    @Override
    public String getCdn() {
        return null;
    }
}
