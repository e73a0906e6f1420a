/*
 * Inflates three generated view bindings through a LayoutInflater and checks, by parent links,
 * that each bound field is the view at its place in the layout tree. It covers both inflate forms:
 * without a parent, and attached to a FrameLayout.
 */
package com.cv.media.m.player.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    @Test
    public void bindingsInflateTheirLayoutsAndBindEveryView() {
        // No activity is set up; the bindings inflate from the application context.
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);

        MPlayerLayoutMediaControllerBottomBinding controller = MPlayerLayoutMediaControllerBottomBinding.inflate(inflater);
        // btnEpisode sits two levels below the root, so its grandparent is the root.
        assertSame(controller.getRoot(), controller.btnEpisode.getParent().getParent());
        // The seekbar's parent is the layoutVodMediaController field, so both fields point into
        // the same tree.
        assertSame(controller.layoutVodMediaController, controller.vodMediaSeekbar.getParent());

        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the root is added to parent at once.
        MPlayerLayoutReportDialogBinding report = MPlayerLayoutReportDialogBinding.inflate(inflater, parent, true);
        assertSame(parent, report.getRoot().getParent());
        assertSame(report.reportOperation, report.btnReportSubmit.getParent());
        assertSame(report.layoutProgress, report.progressBar.getParent());

        // Inflated without a parent, unlike the report binding above.
        MPlayerLayoutVodDialogAudioTitleItemBinding item = MPlayerLayoutVodDialogAudioTitleItemBinding.inflate(inflater);
        assertSame(item.getRoot(), item.btnText.getParent());
        // The item layout holds nothing but btnText.
        assertEquals(1, item.getRoot().getChildCount());
    }
}
