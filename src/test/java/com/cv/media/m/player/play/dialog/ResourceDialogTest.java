/*
 * Shows ResourceDialog over the fixture media play sources. It checks how the dialog groups them,
 * which rows the arguments preselect, what a pick hands to PlaySourceAction, and what survives a
 * recreation of the host. The helper opens the dialog through its static show, wires an action
 * that records accepts and counts dismissals, and idles so the fragment's views exist.
 */
package com.cv.media.m.player.play.dialog;

import static com.cv.media.m.player.DialogFixtures.click;
import static com.cv.media.m.player.DialogFixtures.idle;
import static com.cv.media.m.player.DialogFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.m.player.DialogFixtures;
import com.cv.media.m.player.play.listener.PlaySourceAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceDialogTest {
    /**
     * Kept as a controller so that a test can recreate the activity.
     */
    private final ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity host = hostController.get();
    /**
     * Holds "language resName" for each accept call.
     */
    private final List<String> accepted = new ArrayList<>();
    private int dismissed;

    /**
     * args may be null, and then nothing is preselected: the first language and its first
     * resolution are shown.
     */
    private ResourceDialog show(Bundle args) {
        ResourceDialog dialog = ResourceDialog.show(host.getSupportFragmentManager(), args, DialogFixtures.mediaPlaySources());
        dialog.setOnItemClickAciton(new PlaySourceAction() {
            @Override
            public void accept(String lang, CloudPlaySource source) {
                accepted.add(lang + " " + source.getResName());
            }

            @Override
            public void onResDialogDismiss() {
                dismissed++;
            }

            @Override
            public PlayInfo getPlayInfo() {
                return DialogFixtures.playInfo(1, 2, "Pilot");
            }
        });
        // Runs the show transaction so that requireView in list does not throw.
        idle();
        return dialog;
    }

    private static RecyclerView list(ResourceDialog dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    @Test
    public void pickingASourceHandsItWithItsLanguageGroupToTheActionAndCloses() {
        ResourceDialog dialog = show(null);
        RecyclerView sources = list(dialog, R.id.resource_recyclerview);
        // The dialog opens on the first group, Other, which shows only the xx source.
        assertEquals(Arrays.asList("XX 720 720p"), rows(sources));

        // Row 1 is EN. With no preselection its first resolution, 1080p, is picked, which leaves
        // both 1080 sources.
        click(list(dialog, R.id.audio_recyclerview), 1);
        // Each row keeps its source's own spelling, 1080P or 1080p, under the one merged
        // resolution.
        assertEquals(Arrays.asList("EN 1080 A 1080P", "EN 1080 B 1080p"), rows(sources));
        click(sources, 1);

        // The language handed on is the group label EN, followed by the picked source's resName.
        assertEquals(Arrays.asList("EN EN 1080 B"), accepted);
        // The pick closes the dialog, and the action hears of it once.
        assertEquals(1, dismissed);
        // getDialog is null once the fragment has been dismissed.
        assertNull(dialog.getDialog());
        // Index 1 is the second log under the MfcTracking tag; if the check fails, the message
        // shows the whole entry.
        String tracked = ShadowLog.getLogsForTag("MfcTracking").get(1).msg;
        assertTrue(tracked, tracked.contains("title=Pilot") && tracked.contains("controlName=videoResource controlAttribute=EN 1080 B"));
    }

    @Test
    public void sourcesAreGroupedUnderKnownLanguagesOrOtherAndDistinctLowerCasedResolutionsWithTheArgumentsPreselected() {
        Bundle args = new Bundle();
        // EN_US is not a group name, yet EN ends up preselected, and 720P selects the merged 720p.
        args.putString(ResourceDialog.RES_PLAY_LANG, "EN_US");
        args.putString(ResourceDialog.RES_PLAY_RESOLUTION, "720P");
        ResourceDialog dialog = show(args);
        RecyclerView languages = list(dialog, R.id.audio_recyclerview);
        RecyclerView resolutions = list(dialog, R.id.resolution_recyclerview);

        // xx falls under Other, and en and EN merge into EN; the entries with no audio name or no
        // resolutions leave no group.
        assertEquals(Arrays.asList("Other", "EN"), rows(languages));
        // Resolutions are made distinct after lower-casing, so 1080P and 1080p count once.
        assertEquals(Arrays.asList("1080p", "720p"), rows(resolutions));
        assertEquals(Arrays.asList("EN 720 720p"), rows(list(dialog, R.id.resource_recyclerview)));
        // The preselection shows as the selected state of the btn_text view.
        assertTrue(languages.getChildAt(1).findViewById(R.id.btn_text).isSelected());
        assertFalse(resolutions.getChildAt(0).findViewById(R.id.btn_text).isSelected());
        assertTrue(resolutions.getChildAt(1).findViewById(R.id.btn_text).isSelected());

        // Picking 1080p replaces the preselected 720p source.
        click(resolutions, 0);
        assertEquals(Arrays.asList("EN 1080 A 1080P", "EN 1080 B 1080p"), rows(list(dialog, R.id.resource_recyclerview)));
    }

    @Test
    public void aRecreatedDialogListsTheSameSources() {
        show(null);
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog from saved state.
        hostController.recreate();
        idle();
        // The restored dialog is the only fragment. show had no arguments, yet the test expects
        // the same groups and sources afterwards.
        ResourceDialog dialog = (ResourceDialog) hostController.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(Arrays.asList("Other", "EN"), rows(list(dialog, R.id.audio_recyclerview)));
        assertEquals(Arrays.asList("XX 720 720p"), rows(list(dialog, R.id.resource_recyclerview)));
    }
}
