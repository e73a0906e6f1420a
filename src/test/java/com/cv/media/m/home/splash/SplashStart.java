/*
 * A manual runner with no assertions: it grants storage, copies this machine's real free and total
 * space into ShadowStatFs, starts StubServer and launches SplashActivity with the app's launch
 * intent. watch then polls every 100 ms for up to 30 s, printing each new app log line, each
 * change of the screen summary, ad image, dialog or toast, and each started intent, and stops once
 * the activity is finishing.
 */
package com.cv.media.m.home.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cv.media.aar.R;
import com.cv.media.lib.common_utils.permisson.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app under Robolectric with stubs/server.py running: mvn -q test -Dtest=SplashStart.
 * It does the host's part (the storage permission granted, this machine's free space as the
 * device's) and launches the launcher activity as Android would, then lets the main looper run in
 * real time and prints what the screen shows and what it starts, until the splash ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashStart {
    /**
     * Only log lines with these tags are printed.
     */
    private static final List<String> APP_TAGS = Arrays.asList("Splash", "SplashActivity", "MfcTracking", "HomeAPI");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        File files = app.getFilesDir();
        // Byte counts become blocks capped at Integer.MAX_VALUE, so a volume too large for an int
        // count still registers, reporting the cap instead.
        int freeBlocks = (int) Math.min(Integer.MAX_VALUE, files.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        int allBlocks = (int) Math.min(Integer.MAX_VALUE, files.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(files, allBlocks, freeBlocks, freeBlocks);

        try (StubServer ignored = StubServer.start(new File("stubs/data"))) {
            // The launch intent comes from the manifest; its class is printed and the same intent
            // is handed to the activity.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launch: " + launch.getComponent().getClassName());
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            watch(activity);
        }
    }

    private static void watch(SplashActivity activity) throws InterruptedException {
        TextView version = activity.findViewById(R.id.splash_version);
        View loading = activity.findViewById(R.id.splash_loading);
        View skip = activity.findViewById(R.id.splash_skip);
        ImageView ad = activity.findViewById(R.id.splash_ad_image);
        // These locals remember what was printed last, so each round prints only what is new.
        String shown = "";
        Drawable adShown = null;
        Object dialogShown = null;
        int logsShown = 0;
        int toastsShown = 0;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            // logsShown carries over between rounds, so each log line is printed once.
            for (; logsShown < logs.size(); logsShown++) {
                if (APP_TAGS.contains(logs.get(logsShown).tag)) {
                    System.out.println("log " + logs.get(logsShown).tag + ": " + logs.get(logsShown).msg);
                }
            }
            String screen = "screen: version " + version.getText() + (loading.getVisibility() == View.VISIBLE ? ", loading" : "")
                    + (skip.getVisibility() == View.VISIBLE ? ", Skip button" : "");
            if (!screen.equals(shown)) {
                System.out.println(shown = screen);
            }
            // Prints only when the drawable changes to a non-null one; the assignment inside the
            // condition records the change either way. The cast expects a BitmapDrawable.
            if (ad.getDrawable() != adShown && (adShown = ad.getDrawable()) != null) {
                Bitmap bitmap = ((BitmapDrawable) adShown).getBitmap();
                System.out.printf("screen: ad image %dx%d, colour #%06X%n", bitmap.getWidth(), bitmap.getHeight(),
                        bitmap.getPixel(0, 0) & 0xFFFFFF);
            }
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Compared by identity, so a new dialog with the same message still prints.
            if (dialog != null && dialog != dialogShown) {
                dialogShown = dialog;
                System.out.println("screen: dialog \"" + shadowOf(dialog).getMessage() + "\"");
            }
            if (ShadowToast.shownToastCount() > toastsShown) {
                toastsShown = ShadowToast.shownToastCount();
                System.out.println("screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            // Each call takes the next intent off the queue, so one started activity prints once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("starts: " + started);
            }
            if (activity.isFinishing()) {
                System.out.println("the splash has ended");
                return;
            }
            // Advances the looper clock by 100 ms and then sleeps 100 ms, so timers and background
            // threads both move at about real speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("the splash is still running after 30 s");
    }
}
