package com.cv.media.m.home.home.api;

import java.util.List;
import java.util.Map;

public interface HomeAPI {
    /**
     * Starts loading the home list from the server; the instance keeps it.
     */
    void preFetchList();

    /**
     * The home list, or null while it loads or after it failed.
     */
    List<Map<String, Object>> getHomeList();
}
