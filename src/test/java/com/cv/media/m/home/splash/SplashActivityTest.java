/*
 * Robolectric tests that drive the splash screen end to end: the storage permission, the
 * free-space and network dialogs, the ad fetch, the timed ad rotation and the hand-over. Every
 * test starts with 2000 MB free; all but the permission test grant storage, and those needing ads
 * start StubServer in try-with-resources so it stops after the test. Ad fetches finish on a
 * background thread, so waits poll the main looper in real time, while ad timing is advanced on
 * the looper's clock.
 */
package com.cv.media.m.home.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.cv.media.aar.R;
import com.cv.media.lib.common_utils.callback.ICallBack;
import com.cv.media.lib.common_utils.permisson.Permission;
import com.cv.media.lib.mvx.mvp.BasePresenter;
import com.cv.media.m.home.home.HomeView;
import com.cv.media.m.home.home.api.HomeAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final File STUB_DATA = new File("stubs/data");
    /**
     * Blocks per megabyte for ShadowStatFs counts, so freeSpaceMb works in megabytes.
     */
    private static final int MB_BLOCKS = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;

    @Rule
    public final TemporaryFolder tempFolder = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceWithFreeStorage() {
        freeSpaceMb(2000);
    }

    private void freeSpaceMb(int mb) {
        // Reports an 8000 MB volume with mb free and available. The tests expect 2000 MB to pass
        // the storage check and 499 MB to raise the low-storage dialog.
        ShadowStatFs.registerStats(app.getFilesDir(), 8000 * MB_BLOCKS, mb * MB_BLOCKS, mb * MB_BLOCKS);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
    }

    /**
     * Polls instead of idling once because the awaited work finishes on another thread and only
     * then posts to the main looper; each round runs what is queued, sleeps 10 ms, and fails after
     * 10 s.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs what falls due, so ad timers elapse
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> trackedAds() {
        // The tests treat each line under this tag as one ad shown and read the host id in it.
        return ShadowLog.getLogsForTag("MfcTracking").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void clickDialogButton(int message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(message), shadowOf(dialog).getMessage().toString());
        // Idles after the click so work the button posts runs before the next assertion.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The home screen's presenter: created after the splash, it receives the prefetched HomeAPI.
     */
    private static class HomePresenter extends BasePresenter<HomeView> {
        HomeAPI homeAPI;

        HomePresenter() {
            // An empty view is enough, as the test only reads homeAPI.
            super(new HomeView() {
            });
        }

        @Override
        protected boolean handleMessageSafe(Message msg) {
            return false;
        }

        @Override
        protected ICallBack mapViewMethod(String methodName) {
            return null;
        }

        @Override
        protected void onArgs(boolean first, ArgumentsMap pendingArgs) {
            // Keeps the HomeAPI the splash left under this key, so the test can wait for its
            // prefetched list.
            homeAPI = (HomeAPI) pendingArgs.get("KEY_HOME_API");
        }
    }

    @Test
    public void launchShowsTheVersionAndEachAdThenHandsOverToLoginWithTheHomeListPrefetched() throws Exception {
        grantStorage();
        try (StubServer ignored = StubServer.start(STUB_DATA)) {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.splash_version)).getText().toString());

            View skip = activity.findViewById(R.id.splash_skip);
            // The Skip button becoming visible marks the first ad on screen, after the ad list
            // came back from the server.
            idleUntil(() -> skip.getVisibility() == View.VISIBLE);
            assertEquals(1, trackedAds().size());
            assertTrue(trackedAds().get(0).contains("hostId=splash-ad-1"));
            // Each ad stays 3000 ms: after the first span the second ad is tracked, after the
            // second the activity finishes.
            idleFor(3000);
            assertEquals(2, trackedAds().size());
            assertTrue(trackedAds().get(1).contains("hostId=splash-ad-2"));
            assertFalse(activity.isFinishing());
            idleFor(3000);
            assertTrue(activity.isFinishing());

            HomePresenter home = new HomePresenter();
            // The test expects the pending hand-over to reach onArgs during onCreate.
            home.onCreate(null, null);
            idleUntil(() -> home.homeAPI.getHomeList() != null);
            assertEquals("A Series", home.homeAPI.getHomeList().get(1).get("title"));
        }
    }

    @Test
    public void skipDuringTheFirstAdHandsOverAtOnce() throws Exception {
        grantStorage();
        try (StubServer ignored = StubServer.start(STUB_DATA)) {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View skip = activity.findViewById(R.id.splash_skip);
            idleUntil(() -> skip.getVisibility() == View.VISIBLE);

            skip.performClick();
            // Finishing follows the click at once, with no looper run.
            assertTrue(activity.isFinishing());
            // 6000 ms covers both ad spans; still one tracked line shows the second ad never came.
            idleFor(6000);
            assertEquals(1, trackedAds().size());
        }
    }

    @Test
    public void noAdsHandsOverToLogin() throws Exception {
        grantStorage();
        // An empty JSON array served from a temporary folder.
        Files.write(tempFolder.newFile("ads.json").toPath(), "[]".getBytes());
        try (StubServer ignored = StubServer.start(tempFolder.getRoot())) {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(activity::isFinishing);
            assertEquals(View.GONE, activity.findViewById(R.id.splash_skip).getVisibility());
            assertTrue(trackedAds().isEmpty());
        }
    }

    @Test
    public void adFetchFailureShowsANetworkErrorToastThenHandsOverToLogin() throws Exception {
        grantStorage();
        // No server is started, so the ad request fails.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(activity::isFinishing);
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionRefusedForGoodShowsADialogWhoseConfirmOpensTheAppSettings() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without grantStorage, setup leads to a permission request, which Robolectric records as
        // a started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        int denied = PackageManager.PERMISSION_DENIED;
        // Denies the request with two denied results.
        activity.onRequestPermissionsResult(requestCode, Permission.Group.STORAGE, new int[] {denied, denied});

        clickDialogButton(R.string.splash_permission_fail, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app by its package URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void lowStorageIgnoredGoesOnToTheNetworkCheckWhoseDialogOpensWifiSettings() {
        grantStorage();
        freeSpaceMb(499);
        // No active network, so the network check raises its dialog once the storage dialog is
        // dismissed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The negative button on the low-storage dialog lets the launch continue to the next
        // check.
        clickDialogButton(R.string.splash_storage_less, AlertDialog.BUTTON_NEGATIVE);
        clickDialogButton(R.string.splash_no_network, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
