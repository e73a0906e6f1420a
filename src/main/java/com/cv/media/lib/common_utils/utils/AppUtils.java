/*
 * Reads the version name through the context that ContextProvider captured, so it needs that
 * capture to have happened.
 */
package com.cv.media.lib.common_utils.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cv.media.lib.common_utils.provider.ContextProvider;

public final class AppUtils {
    /**
     * The app's versionName from its manifest.
     */
    public static String getVersion() {
        Context context = ContextProvider.getContext();
        try {
            // The app's own package is always installed, so NameNotFoundException is rethrown
            // unchecked instead of being declared.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
