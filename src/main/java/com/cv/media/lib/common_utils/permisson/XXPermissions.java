/*
 * The call chain is with(activity), then permission(names), then request(callback). request checks
 * the current grants first. Only when some are missing does it register a one-shot callback with
 * the activity's result registry and launch the system request. The answer splits the names into
 * granted and denied, then reports hasPermission if none are denied, or noPermission otherwise.
 * permission must come before request, which reads mPermissions. The static helpers check grants
 * and open the settings screen.
 */
package com.cv.media.lib.common_utils.permisson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests through Android's own permission dialog. The activity must be a
 * ComponentActivity, whose result registry delivers the answer.
 */
public final class XXPermissions {
    /**
     * Gives each registration its own key, so that repeated requests on one registry do not
     * collide.
     */
    private static int sRequestCount;

    private final Activity mActivity;
    private String[] mPermissions;
    private ActivityResultLauncher<String[]> mLauncher;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Answers at once when everything is granted; otherwise asks the user and answers with the
     * granted ones, or with the denied ones and whether the user refused for good.
     */
    public void request(OnPermission callback) {
        if (isHasPermission(mActivity, mPermissions)) {
            callback.hasPermission(Arrays.asList(mPermissions), true);
            return;
        }
        // This is the register(key, ...) form that takes no LifecycleOwner, so it can be called at
        // any time, but it must be unregistered by hand; the callback does that first.
        mLauncher = ((ComponentActivity) mActivity).getActivityResultRegistry().register(
                "XXPermissions#" + (sRequestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    mLauncher.unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean quick = false;
                    for (String permission : mPermissions) {
                        // An entry missing from result counts as denied, the same as false.
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            // quick turns true if any denied permission shows no rationale.
                            // Example: READ granted and WRITE refused for good gives
                            // noPermission([WRITE], true).
                            quick |= !mActivity.shouldShowRequestPermissionRationale(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.hasPermission(granted, true);
                    } else {
                        callback.noPermission(denied, quick);
                    }
                });
        mLauncher.launch(mPermissions);
    }

    /**
     * Returns true for an empty list and stops at the first permission not granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's details screen in the system settings, where its permissions are granted.
     */
    public static void gotoPermissionSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
