/*
 * Extends the splash flow so that when initialization finishes it starts prefetching the home
 * list. The HomeAPI instance that runs the prefetch is posted as an init argument for HomeView
 * under KEY_HOME_API before done can open the login page.
 */
package com.cv.media.m.home.splash.service;

import com.cv.media.c.tracking.SLA_UserLogin;
import com.cv.media.c.tracking.events.TrackingEvent_SLA;
import com.cv.media.m.home.home.HomeView;
import com.cv.media.m.home.home.api.HomeAPI;
import com.cv.media.m.home.home.api.HomeAPIImpl;
import com.cv.media.m.home.splash.SplashView;

public class SplashPresenter extends BaseSplashPresenter {
    public SplashPresenter(SplashView mViewRef) {
        super(mViewRef);
    }

    @Override
    public void onAllNormalTaskFinish() {
        super.onAllNormalTaskFinish();
    }

    @Override
    protected void onLoginSilentlySuccess() {
        preloadHomeData();
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_home_preload")
    private void preloadHomeData() {
        // 预加载首页列表并传给首页
        HomeAPI homeAPI = new HomeAPIImpl();
        // The same instance that starts the prefetch is handed on, so its fetched list goes with
        // it.
        homeAPI.preFetchList();
        postInitArg(HomeView.class, obtainArgsMap().put("KEY_HOME_API", homeAPI));
    }
}
