/*
 * Fetches the ad list on a thread named fetch-ads, turns each image path into a full server
 * address, and posts either the list or the caught exception to the main looper, so the listener
 * gets exactly one callback.
 */
package com.cv.media.m.home.splash.api;

import android.os.Handler;
import android.os.Looper;

import com.cv.media.c.dao.model.AdMessage;
import com.cv.media.lib.mvx.mvp.APIDataListener;
import com.cv.media.m.home.ServerClient;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SplashAPIImpl implements SplashAPI {
    private static final String ADS_PATH = "ads.json";

    /**
     * Each ad's image path is made an address on the server.
     */
    @Override
    public void fetchADs(APIDataListener<List<AdMessage>> listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<AdMessage> ads = ServerClient.getJson(ADS_PATH, new TypeToken<List<AdMessage>>() {}.getType());
                // A null list skips the loop and reaches onSuccess as null.
                if (ads != null) {
                    for (AdMessage ad : ads) {
                        ad.setImagePath(ServerClient.url(ad.getImagePath()).toString());
                    }
                }
                mainHandler.post(() -> listener.onSuccess(ads));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onError(e));
            }
        }, "fetch-ads").start();
    }
}
