/*
 * preFetchList loads the home list on a new thread and stores it in a volatile field, which
 * getHomeList may read from any thread.
 */
package com.cv.media.m.home.home.api;

import com.cv.media.lib.log.Logger;
import com.cv.media.m.home.ServerClient;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class HomeAPIImpl implements HomeAPI {
    private static final String TAG = "HomeAPI";
    private static final String HOME_LIST_PATH = "home.json";

    /**
     * volatile so that other threads see the list once the worker has written it; it stays null
     * until a load succeeds.
     */
    private volatile List<Map<String, Object>> homeList;

    @Override
    public void preFetchList() {
        new Thread(() -> {
            try {
                homeList = ServerClient.getJson(HOME_LIST_PATH, new TypeToken<List<Map<String, Object>>>() {}.getType());
                // A JSON null body makes homeList null, so size() throws, and the catch logs that
                // as a failure.
                Logger.i(TAG, "preFetchList: %d entries", homeList.size());
            } catch (Exception e) {
                Logger.e(TAG, "preFetchList failed: %s", e);
            }
        }, "prefetch-home").start();
    }

    @Override
    public List<Map<String, Object>> getHomeList() {
        return homeList;
    }
}
