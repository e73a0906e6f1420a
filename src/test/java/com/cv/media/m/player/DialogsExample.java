/*
 * Opens ResourceDialog, PlaySourceDialog and AdminSubtitleDialog one after another in a single
 * FragmentActivity with the fixtures. It prints the rows each dialog shows before and after its
 * clicks, together with whatever the callbacks receive. Nothing is asserted; the output is meant
 * to be read. Each section wires its callbacks before the first idle or click, so every pick is
 * printed by the callback it reaches.
 */
package com.cv.media.m.player;

import static com.cv.media.m.player.DialogFixtures.click;
import static com.cv.media.m.player.DialogFixtures.idle;
import static com.cv.media.m.player.DialogFixtures.rows;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.c.subtitle.model.PlaySubtitlesInfo;
import com.cv.media.lib.common_utils.utils.GsonUtil;
import com.cv.media.m.meta.vod.detail.playsource.PlaySourceDialog;
import com.cv.media.m.player.play.dialog.ResourceDialog;
import com.cv.media.m.player.play.listener.PlaySourceAction;
import com.cv.media.m.player.subtitle.view.AdminSubtitleDialog;
import com.cv.media.m.player.subtitle.view.PlayerSubSelectView;
import com.cv.media.m.player.subtitle.view.RecycleAdapter;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player's and the detail page's dialogs in a plain host activity, as the screens of the
 * larger program open them: mvn -q test -Dtest=DialogsExample. Prints the rows each shows, then
 * picks and what they hand on.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsExample {
    /**
     * One host serves all three dialogs, which go into its support fragment manager.
     */
    private final FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

    @Test
    public void example() {
        resourceDialog();
        playSourceDialog();
        subtitleDialog();
    }

    private void resourceDialog() {
        // show gets null arguments, so nothing is preselected. The transaction it commits runs
        // only at the idle below.
        ResourceDialog dialog = ResourceDialog.show(host.getSupportFragmentManager(), null, DialogFixtures.mediaPlaySources());
        // The action is set before the idle that creates the dialog's view.
        dialog.setOnItemClickAciton(new PlaySourceAction() {
            @Override
            public void accept(String lang, CloudPlaySource source) {
                System.out.println("  PlaySourceAction.accept: lang " + lang + ", source " + GsonUtil.getGson().toJson(source));
            }

            @Override
            public void onResDialogDismiss() {
                System.out.println("  PlaySourceAction.onResDialogDismiss");
            }

            @Override
            public PlayInfo getPlayInfo() {
                // Returns a fresh PlayInfo on each call.
                return DialogFixtures.playInfo(1, 2, "Pilot");
            }
        });
        idle();
        // requireView works here only because idle ran the show transaction.
        RecyclerView languages = dialog.requireView().findViewById(R.id.audio_recyclerview);
        RecyclerView resolutions = dialog.requireView().findViewById(R.id.resolution_recyclerview);
        RecyclerView sources = dialog.requireView().findViewById(R.id.resource_recyclerview);
        System.out.println("ResourceDialog, sources of audio xx, en (1080P, 720p), EN (1080p), no audio, fr (no resolutions)");
        // As ResourceDialogTest asserts, the languages read "Other" and "EN". xx has no known
        // language, en and EN merge, and the entries with no audio name or no resolutions are
        // dropped.
        System.out.println("  languages " + rows(languages) + ", resolutions " + rows(resolutions) + ", sources " + rows(sources));
        // Row 1 is EN; its sources are EN 1080 A and EN 1080 B, under its first resolution.
        click(languages, 1);
        System.out.println("  language 2 picked: resolutions " + rows(resolutions) + ", sources " + rows(sources));
        // Row 1 of EN's resolutions is 720p, which leaves only EN 720.
        click(resolutions, 1);
        System.out.println("  resolution 2 picked: sources " + rows(sources));
        // The pick reaches accept with the group label EN, and, as in ResourceDialogTest,
        // onResDialogDismiss follows as the dialog closes.
        click(sources, 0);
    }

    private void playSourceDialog() {
        // The setup order matches PlaySourceDialogTest: both maps are set before setPlaySource and
        // show.
        PlaySourceDialog dialog = new PlaySourceDialog(host);
        dialog.updateResolutionSource(DialogFixtures.resolutionMap());
        dialog.updatePlaySource(DialogFixtures.playSourceMap());
        PlayInfo playInfo = DialogFixtures.playInfo(1, 2, "Pilot");
        dialog.setPlaySource(playInfo, null, new PlaySourceDialog.PlaySourceChooser() {
            @Override
            public boolean isAvailable(CloudPlaySource playSource) {
                // Every source is available, so the pick below goes through to actionOnChoose.
                return true;
            }

            @Override
            public void actionOnChoose(CloudPlaySource playSource) {
                System.out.println("  PlaySourceChooser.actionOnChoose: " + playSource.getResName());
            }
        });
        dialog.show();
        // Lets the dialog bind its lists before they are read.
        idle();
        RecyclerView languages = dialog.findViewById(R.id.audio_recyclerview);
        RecyclerView sources = dialog.findViewById(R.id.resource_recyclerview);
        // A HashMap's toString has no fixed key order.
        System.out.println("PlaySourceDialog, maps " + DialogFixtures.resolutionMap());
        System.out.println("  languages " + rows(languages) + ", resolutions " + rows(dialog.findViewById(R.id.resolution_recyclerview))
                + ", sources " + rows(sources));
        // Row 1 is ES, whose only source is ES 720.
        click(languages, 1);
        System.out.println("  language 2 picked: sources " + rows(sources));
        click(sources, 0);
        // The PlayInfo now carries the fields that PlaySourceDialogTest checks, from resourceSite
        // to extra1.
        System.out.println("  PlayInfo now " + GsonUtil.getGson().toJson(playInfo));
        // A pick closes the dialog, so this prints false.
        System.out.println("  dialog showing: " + dialog.isShowing());
    }

    private void subtitleDialog() {
        // Three subtitles parsed from JSON that holds only their file names.
        List<PlaySubtitlesInfo> subtitles = GsonUtil.getGson().fromJson(
                "[{filename: 'movie.en.srt'}, {filename: 'movie.es.srt'}, {filename: 'movie.fr.srt'}]",
                new TypeToken<List<PlaySubtitlesInfo>>() {}.getType());
        // The language bar's labels come from the app's string array, and the same list is passed
        // to the dialog.
        List<String> languages = Arrays.asList(host.getResources().getStringArray(R.array.vod_subtitles_lang_title));
        // In AdminSubtitleDialogTest a 1 in the first numeric place shows "(2) b.srt", so the 0
        // here starts on movie.en.srt; "es" marks Español.
        AdminSubtitleDialog dialog = AdminSubtitleDialog.show(host.getSupportFragmentManager(), null, subtitles, 0, 0, true, "es", languages);
        // These listeners only print. They are set before the idle, so the clicks below reach
        // them.
        dialog.setOnSubSelectedListener((newIndex, oldIndex) -> System.out.println("  OnSubSelectedListener: " + newIndex + ", old " + oldIndex));
        dialog.setOnSubVotedListener((info, points) -> System.out.println("  OnSubVotedListener: " + info.getFilename() + ", " + points));
        dialog.setOnSubSwitchListener((button, isChecked) -> System.out.println("  OnSubSwitchListener: " + isChecked));
        idle();
        PlayerSubSelectView view = dialog.getSubSelectView();
        // A ListView whose rows the loop below casts to TextView.
        ListView list = view.findViewById(R.id.pure_player_sub_list);
        RecyclerView bar = view.findViewById(R.id.recycleView);
        List<String> rows = new ArrayList<>();
        // Only attached children are counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        TextView name = view.findViewById(R.id.pure_player_sub_name);
        System.out.println("AdminSubtitleDialog, default language es");
        // getSelectedPosition is 1 for "es", so this prints Español, as AdminSubtitleDialogTest
        // asserts.
        System.out.println("  name line " + name.getText() + ", subtitles " + rows + ", language bar " + languages
                + " with " + languages.get(((RecycleAdapter) bar.getAdapter()).getSelectedPosition()) + " marked");
        System.out.println("  subtitle 3 picked:");
        // Position and id are both 2, the third file; OnSubSelectedListener prints 2 together with
        // the old index.
        list.performItemClick(list.getChildAt(2), 2, 2);
        System.out.println("  name line " + name.getText() + "; Good and Bad pressed:");
        // Good and then Bad each reach OnSubVotedListener, with 10 and 0 points in
        // AdminSubtitleDialogTest.
        view.findViewById(R.id.pure_player_sub_feedback_good).performClick();
        view.findViewById(R.id.pure_player_sub_feedback_bad).performClick();
        System.out.println("  switch pressed:");
        // The press reaches OnSubSwitchListener with the switch's new checked state.
        view.findViewById(R.id.pure_player_sub_switch).performClick();
    }
}
