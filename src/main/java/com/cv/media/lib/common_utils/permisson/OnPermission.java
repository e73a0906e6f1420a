package com.cv.media.lib.common_utils.permisson;

import java.util.List;

public interface OnPermission {
    /**
     * @param all whether every requested permission was granted
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * @param quick whether the user refused for good, so that only the settings screen can grant
     */
    void noPermission(List<String> denied, boolean quick);
}
