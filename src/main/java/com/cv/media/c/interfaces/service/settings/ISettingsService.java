package com.cv.media.c.interfaces.service.settings;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;

/**
 * The user's settings, as other modules read them.
 */
public interface ISettingsService {
    boolean isSubtitleEnable();

    /**
     * @param defaultSystemLang with no language stored, answer the system's language instead of ""
     */
    String getSubtitleLangString(boolean defaultSystemLang);

    String getAudioLangString(boolean defaultSystemLang);

    int getUserPlayerType();

    Observable<Boolean> uploadFeedbackFile(int type, File file, HashMap<String, String> params);

    void acquireWakeLock(String key);

    void releaseWakeLock(String key);

    String getManualRegion();

    boolean allowTrailerCache();

    boolean allowTrailerAutoPlay();

    boolean isTrailerSoundOn();

    Fragment getSettingFragment();

    String getResolution();

    String getCdn();
}
