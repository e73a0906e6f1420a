package com.cv.media.m.home.splash.api;

import com.cv.media.c.dao.model.AdMessage;
import com.cv.media.lib.mvx.mvp.APIDataListener;

import java.util.List;

public interface SplashAPI {
    /**
     * Fetches the splash ads from the server and answers on the main thread.
     */
    void fetchADs(APIDataListener<List<AdMessage>> listener);
}
