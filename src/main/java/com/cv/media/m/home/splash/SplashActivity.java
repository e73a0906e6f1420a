/*
 * Forwards each lifecycle step to SplashPresenter and draws SplashView's screens: the version,
 * blocking dialogs, the ad slideshow and the hand-over to login. The user's answers go back as
 * named events through notifyViewEvent. Ads are timed on mAdHandler, which onDestroy clears so
 * that no delayed step runs after the activity is gone.
 */
package com.cv.media.m.home.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.cv.media.aar.R;
import com.cv.media.lib.log.Logger;
import com.cv.media.m.home.splash.service.SplashPresenter;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The app's launcher: shows the splash flow that SplashPresenter drives, and reports the user's
 * answers back to it.
 */
public class SplashActivity extends FragmentActivity implements SplashView {
    private static final String TAG = "SplashActivity";
    /**
     * How long each ad stays: with three URLs, the ads end about 9 seconds after showAd.
     */
    private static final long AD_DURATION_MS = 3000;

    /**
     * Used only for ad timing, so removeCallbacksAndMessages(null) cancels ad steps and nothing
     * else.
     */
    private final Handler mAdHandler = new Handler(Looper.getMainLooper());
    private SplashPresenter mPresenter;
    private TextView mVersionView;
    private ProgressBar mLoadingView;
    private ImageView mAdImageView;
    private Button mSkipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_home_activity_splash);
        mVersionView = findViewById(R.id.splash_version);
        mLoadingView = findViewById(R.id.splash_loading);
        mAdImageView = findViewById(R.id.splash_ad_image);
        mSkipButton = findViewById(R.id.splash_skip);
        mSkipButton.setOnClickListener(v -> endAds());

        // Created after the views are bound, so any view call from the presenter finds them set.
        mPresenter = new SplashPresenter(this);
        mPresenter.onCreate(savedInstanceState, getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending ad steps before teardown, so that none touches views or the presenter
        // afterwards.
        mAdHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Activity provideActivity() {
        return this;
    }

    @Override
    public void showVersion(String version) {
        mVersionView.setText(version);
    }

    @Override
    public void uiPermissionGrantedFail() {
        // With no ignore event, the dialog offers only Confirm.
        showBlockingDialog(R.string.splash_permission_fail, "notifyClickPermissionFailedConfirm", null);
    }

    @Override
    public void uiStorageLessThanLimit() {
        showBlockingDialog(R.string.splash_storage_less, "notifyClickStorageLessConfirm", "notifyClickStorageLessIgnore");
    }

    @Override
    public void uiNoNetWork() {
        showBlockingDialog(R.string.splash_no_network, "notifyClickNoNetConfirm", null);
    }

    /**
     * A dialog whose confirm button, and Ignore button where ignoreEvent is given, report to the
     * presenter.
     */
    private void showBlockingDialog(@StringRes int message, String confirmEvent, String ignoreEvent) {
        // Not cancelable, so the dialog cannot close without an answer reaching the presenter.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> mPresenter.notifyViewEvent(confirmEvent, null));
        if (ignoreEvent != null) {
            builder.setNegativeButton(R.string.ignore, (dialog, which) -> mPresenter.notifyViewEvent(ignoreEvent, null));
        }
        builder.show();
    }

    /**
     * Shows the ads one at a time, AD_DURATION_MS each; after the last one, or on Skip, the ads end.
     * A new list, as when the ad state reruns on a later start, replaces the one showing.
     */
    @Override
    public void showAd(List<String> urls) {
        // Drops any pending step of an earlier list before this one starts at index 0.
        mAdHandler.removeCallbacksAndMessages(null);
        mSkipButton.setVisibility(View.VISIBLE);
        mSkipButton.requestFocus();
        showAdAt(urls, 0);
    }

    private void showAdAt(List<String> urls, int index) {
        // The ads end when index reaches size rather than the last index, so the last ad stays its
        // full time; an empty list ends at once.
        if (index == urls.size()) {
            endAds();
            return;
        }
        loadAdImage(urls.get(index));
        // Reports each index, starting at 0, when its image starts loading, not when it appears.
        mPresenter.notifyViewEvent("notifyUserSawAd", index);
        mAdHandler.postDelayed(() -> showAdAt(urls, index + 1), AD_DURATION_MS);
    }

    private void endAds() {
        // Clears pending steps so that, after Skip, no timer calls endAds again.
        mAdHandler.removeCallbacksAndMessages(null);
        mSkipButton.setVisibility(View.GONE);
        mPresenter.notifyViewEvent("notifyClickSkipAd", null);
    }

    private void loadAdImage(String url) {
        // Network and decoding run off the main thread, and the bitmap is set back on the UI
        // thread; an undecodable stream gives null, which clears the image.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                runOnUiThread(() -> mAdImageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                // A failed image leaves the previous one shown while the timer still moves on.
                Logger.e(TAG, "ad image %s failed: %s", url, e);
            }
        }, "load-ad").start();
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * The login page belongs to the larger program: the splash hands over to it and ends.
     */
    @Override
    public void toLoginPage() {
        Logger.i(TAG, "toLoginPage: handing over to the login page");
        // finish only ends the splash; no activity is started here.
        finish();
    }

    @Override
    public void showErrorTypeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
