/*
 * Drives the splash screen through a fixed sequence: storage permission, free storage, network,
 * registering for app initialization, then fetching and showing ads before opening the login page.
 * Each step advances through moveToNextState or moveToState, which never goes back to a lower
 * state, so a step whose check fails stays put and is rerun from onStart or onResume. View
 * callbacks looked up by name let the user open system settings, ignore low storage or skip an ad.
 * nextPage runs only after both the done state and the end of initialization have called done, in
 * either order.
 */
package com.cv.media.m.home.splash.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.cv.media.c.dao.model.AdMessage;
import com.cv.media.c.server.exception.ExceptionTranslator;
import com.cv.media.c.tracking.MfcTracking;
import com.cv.media.c.tracking.SLA_UserLogin;
import com.cv.media.c.tracking.events.TrackingEvent_SLA;
import com.cv.media.lib.common_utils.appinit.IInitializationSituationTask;
import com.cv.media.lib.common_utils.appinit.Initialization;
import com.cv.media.lib.common_utils.callback.ICallBack;
import com.cv.media.lib.common_utils.permisson.OnPermission;
import com.cv.media.lib.common_utils.permisson.Permission;
import com.cv.media.lib.common_utils.permisson.XXPermissions;
import com.cv.media.lib.common_utils.provider.ContextProvider;
import com.cv.media.lib.common_utils.utils.AppUtils;
import com.cv.media.lib.common_utils.utils.storage.StorageUtils;
import com.cv.media.lib.log.Logger;
import com.cv.media.lib.mvx.mvp.APIDataListener;
import com.cv.media.lib.mvx.mvp.BasePresenter;
import com.cv.media.lib.tracker.TrackingService;
import com.cv.media.m.home.splash.SplashView;
import com.cv.media.m.home.splash.api.SplashAPI;
import com.cv.media.m.home.splash.api.SplashAPIImpl;

import java.util.ArrayList;
import java.util.List;

public class BaseSplashPresenter extends BasePresenter<SplashView> implements Initialization.InitializationListener {
    private final String TAG = "Splash";
    /**
     * States are numbered 1 to 6 in run order; moveToNextState adds one, so the values must stay
     * consecutive and in this order.
     */
    private final int State_Permission_Check = 1;
    private final int State_Storage_Check = 2;
    private final int State_NetWork_Check = 3;
    private final int State_Initialization_Wait = 4;
    private final int State_AD_Play = 5;
    private final int State_Done = 6;
    /**
     * Only grows, because moveToState ignores lower values; after a failed check it still names
     * that check, so a rerun repeats it.
     */
    private int currentState = State_Permission_Check;
    private final SplashAPI mApi = new SplashAPIImpl();
    final List<AdMessage> dataSrc = new ArrayList<>();
    /**
     * Set once the user confirms a dialog that opens system settings and never cleared here; from
     * then on reruns happen in onResume rather than onStart, and the permission step checks the
     * grant instead of requesting it.
     */
    private boolean confirmOperation = false;

    public BaseSplashPresenter(SplashView mViewRef) {
        super(mViewRef);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle initData) {
        super.onCreate(savedInstanceState, initData);
        getView().showVersion(AppUtils.getVersion());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only one of onStart and onResume reruns the state, so returning from settings does not
        // run the same check twice.
        if (!confirmOperation) {
            moveToState(currentState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (confirmOperation) {
            moveToState(currentState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean handleMessageSafe(Message msg) {

        return false;
    }

    @Override
    protected ICallBack mapViewMethod(String methodName) {
        switch (methodName) {
            // Each confirm sets confirmOperation before leaving the app, so the current check runs
            // again in onResume when the user comes back.
            case "notifyClickPermissionFailedConfirm":
                return new ICallBack<Object>() {
                    @Override
                    public void call(Object arg) {
                        confirmOperation = true;
                        XXPermissions.gotoPermissionSettings(getView().provideActivity(), false);
                    }
                };
            case "notifyClickNoNetConfirm":
                return new ICallBack<Object>() {
                    @Override
                    public void call(Object arg) {
                        confirmOperation = true;
                        getView().provideActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                };
            case "notifyClickStorageLessConfirm":
                return new ICallBack<Object>() {
                    @Override
                    public void call(Object arg) {
                        confirmOperation = true;
                        getView().provideActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                };
            case "notifyUserSawAd":
                return new ICallBack<Integer>() {
                    @Override
                    public void call(Integer index) {
                        // The index is a position in the URL list given to showAd, which was built
                        // from dataSrc in the same order.
                        AdMessage adMessage = dataSrc.get(index);
                        TrackingService.get(MfcTracking.class).track_0903(adMessage.getHostId(), MfcTracking.AdType.Splash, null, null,
                                getView().getClass().getSimpleName(), MfcTracking.ActionType.Exposure);
                    }
                };
            // Ignoring low storage jumps straight to the network check; if the flow is already
            // past it, moveToState drops the request.
            case "notifyClickStorageLessIgnore":
                return new ICallBack<Object>() {
                    @Override
                    public void call(Object arg) {
                        moveToState(State_NetWork_Check);
                    }
                };
            case "notifyClickSkipAd":
                return new ICallBack<Object>() {
                    @Override
                    public void call(Object o) {
                        skipAd();
                    }
                };
        }
        return null;
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_skip_ad")
    private void skipAd() {
        // 点击跳过广告移动到下一个状态
        if (currentState == State_AD_Play) {
            moveToState(State_Done);
        }
    }


    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_check_permission")
    private void checkPermission() {
        // First pass shows the system request; after a return from settings, the grant is only
        // checked, and the failure UI is shown again if it is still missing.
        if (!confirmOperation) {
            XXPermissions.with(getView().provideActivity())
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            moveToNextState();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noDirectPermission(denied, quick);
                        }
                    });
        } else {
            if (XXPermissions.isHasPermission(ContextProvider.getContext(), Permission.Group.STORAGE)) {
                moveToNextState();
            } else {
                getView().uiPermissionGrantedFail();
            }
        }
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_end", reason = "needStoragePermission")
    private void noDirectPermission(List<String> denied, boolean quick) {
        // When quick is true the failure UI is shown; otherwise, after 1000 ms, moveToState reads
        // currentState, still the permission state, and runs checkPermission again.
        if (quick) {
            getView().uiPermissionGrantedFail();
        } else {
            getHandler().postDelayed(() -> moveToState(currentState), 1000);
        }

    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_check_storage")
    private void checkStorage() {
        // A value below 500 shows the low-storage UI and leaves the state unchanged, so the user
        // either ignores it or returns from settings for a rerun.
        if (StorageUtils.getFreeSpace() < 500) {
            storageLessThanLimit();
        } else {
            moveToNextState();
        }
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_end", reason = "storageLessThanLimit")
    private void storageLessThanLimit() {
        getView().uiStorageLessThanLimit();
    }

    private void moveToNextState() {
        moveToState(currentState + 1);
    }

    private void moveToState(int state) {
        // An equal state is allowed, which is how checks are rerun; a lower one is dropped, so a
        // late callback such as the storage ignore cannot rewind the flow once it has reached the
        // ad state.
        if (state < currentState) {
            return;
        }

        currentState = state;
        Logger.v(TAG, "moveToState: " + currentState);
        switch (currentState) {
            case State_AD_Play:
                playAD();
                break;
            case State_Done:
                done();
                break;
            case State_Initialization_Wait:
                checkInitialization();
                break;
            case State_NetWork_Check:
                checkNetWork();
                break;
            case State_Permission_Check:
                checkPermission();
                break;
            case State_Storage_Check:
                checkStorage();
                break;
        }
    }

    /**
     * Null until the first call to done; after that it holds nextPage and is never cleared.
     */
    Runnable doneRunnable;

    /**
     * Joins two events: the first call only stores nextPage and returns false, and the second runs
     * it and returns true. The runnable is kept, so every later call runs nextPage again. Being
     * synchronized, two concurrent callers cannot both see null.
     * The two events are the done state and the end of initialization.
     */
    protected synchronized boolean done() {
        if (doneRunnable != null) {
            doneRunnable.run();
            return true;
        } else {
            doneRunnable = this::nextPage;
            return false;
        }
    }


    protected void nextPage() {
        getView().toLoginPage();
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_check_init")
    private void checkInitialization() {
        // Registers for completion and moves on at once to the ad state without waiting;
        // completion arrives later through onAllNormalTaskFinish.
        Initialization.getInstance().addListener(this);
        moveToNextState();
    }

    /**
     * Hook for subclasses; empty here, and called before done so its work starts before the login
     * page can open.
     */
    protected void onLoginSilentlySuccess() {

    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_login_silent")
    private void toLoginSilently() {
        onLoginSilentlySuccess();
        // done returns true only when this was the second of the two events, so loading is hidden
        // only when initialization finishes after the ads.
        if (this.done()) {
            getView().hideLoading();
        }
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_init_done")
    @Override
    public void onAllNormalTaskFinish() {
        // Unregisters before continuing so this presenter is not kept as a listener after the flow
        // moves on.
        Initialization.getInstance().removeListener(this);
        toLoginSilently();
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_end", reason = "normalTasksFail")
    @Override
    public void onNormalTasksFail() {

    }

    @Override
    public void onSituationTaskFinish(IInitializationSituationTask task) {

    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_get_ad")
    private void playAD() {
        mApi.fetchADs(new APIDataListener<List<AdMessage>>() {
            @Override
            public void onSuccess(List<AdMessage> result) {
                // A null or empty result is treated as no ads and moves straight to the done
                // state.
                if (result == null || result.isEmpty()) {
                    noAd();
                } else {
                    // Results replace any earlier entries from a rerun of this state, and the URLs
                    // below come from the whole list, so view indices match dataSrc positions.
                    dataSrc.clear();
                    dataSrc.addAll(result);
                    ArrayList<String> urls = new ArrayList<>();
                    for (AdMessage message : dataSrc) {
                        urls.add(message.getImagePath());
                    }
                    showAd(urls);
                }
            }

            @Override
            public void onError(Throwable exception) {
                // A failed fetch shows the translated error and then continues as if there were no
                // ads, so the splash never stalls on the ad request.
                getView().showErrorTypeToast(ExceptionTranslator.getErrorMessage(exception, getView().provideActivity()));
                noAd();
            }
        });
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_no_ad")
    private void noAd() {
        // From the ad state this moves to State_Done, which opens the login page once
        // initialization has finished too.
        moveToNextState();
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_render_ad")
    private void showAd(List<String> urls) {
        getView().showAd(urls);
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_check_network")
    private void checkNetWork() {
        // Reads the active network from the app context; a missing or disconnected network shows
        // the no-network UI and stays in this state until a rerun.
        ConnectivityManager connectivityManager = (ConnectivityManager) ContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        if (active != null && active.isConnected()) {
            moveToNextState();
        } else {
            noNetWork();
        }
    }

    @TrackingEvent_SLA(sla = SLA_UserLogin.class, event = "event_end", reason = "noNetWork")
    private void noNetWork() {
        getView().uiNoNetWork();
    }


    @Override
    protected void onArgs(boolean first, ArgumentsMap pendingArgs) {

    }
}
