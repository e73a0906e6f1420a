package com.cv.media.m.home.splash;

import android.app.Activity;

import java.util.List;

/**
 * What the splash flow shows; the view reports the user's answers to its presenter by event name.
 */
public interface SplashView {
    Activity provideActivity();

    void showVersion(String version);

    void uiPermissionGrantedFail();

    void uiStorageLessThanLimit();

    void uiNoNetWork();

    void showAd(List<String> urls);

    void hideLoading();

    void toLoginPage();

    void showErrorTypeToast(String message);
}
