/*
 * Groups of permission names to request together; STORAGE holds read and write external storage.
 */
package com.cv.media.lib.common_utils.permisson;

import android.Manifest;

public final class Permission {
    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
