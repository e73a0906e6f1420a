/*
 * One shared default Gson; a built Gson is thread-safe.
 */
package com.cv.media.lib.common_utils.utils;

import com.google.gson.Gson;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
