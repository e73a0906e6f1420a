package com.cv.media.lib.common_utils.utils.storage;

import android.os.StatFs;

import com.cv.media.lib.common_utils.provider.ContextProvider;

public final class StorageUtils {
    /**
     * Space free for the app in its own storage, in MB.
     */
    public static long getFreeSpace() {
        StatFs statFs = new StatFs(ContextProvider.getContext().getFilesDir().getPath());
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
