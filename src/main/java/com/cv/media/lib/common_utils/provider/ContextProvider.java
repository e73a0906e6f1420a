package com.cv.media.lib.common_utils.provider;

import android.app.Application;
import android.content.Context;

/**
 * The application context, for code that has none at hand.
 */
public final class ContextProvider {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    /**
     * The manifest's application class, so that the context is captured at start, before any
     * activity.
     */
    public static class Installer extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            sContext = this;
        }
    }
}
