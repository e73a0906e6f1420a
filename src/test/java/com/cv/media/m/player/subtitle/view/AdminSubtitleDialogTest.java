/*
 * Shows AdminSubtitleDialog with three subtitle files and the app's language list, then checks its
 * PlayerSubSelectView. The tests cover the name line and list, what each click or key reaches
 * through the listeners, which language the default code marks, and whether that state survives
 * recreation. The helper records every listener call as a string in reports, so a single assertion
 * checks both content and order. SubFocuseTextView is also checked on its own.
 */
package com.cv.media.m.player.subtitle.view;

import static com.cv.media.m.player.DialogFixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.subtitle.model.PlaySubtitlesInfo;
import com.cv.media.lib.common_utils.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminSubtitleDialogTest {
    private final ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity host = hostController.get();
    /**
     * Every listener appends here, so the order is kept across the different kinds of event.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * The dialog starts on index 1, b.srt; every call here passes 0 and true for the next two
     * arguments.
     */
    private AdminSubtitleDialog show(String defaultLanguage) {
        List<PlaySubtitlesInfo> subtitles = GsonUtil.getGson().fromJson("[{filename: 'a.srt'}, {filename: 'b.srt'}, {filename: 'c.srt'}]",
                new TypeToken<List<PlaySubtitlesInfo>>() {}.getType());
        // The ten language labels, as the count asserted below shows.
        List<String> languages = Arrays.asList(host.getResources().getStringArray(R.array.vod_subtitles_lang_title));
        AdminSubtitleDialog dialog = AdminSubtitleDialog.show(host.getSupportFragmentManager(), null, subtitles, 1, 0, true,
                defaultLanguage, languages);
        dialog.setOnSubSelectedListener((newIndex, oldIndex) -> reports.add("selected " + newIndex + " from " + oldIndex));
        dialog.setOnSubVotedListener((info, points) -> reports.add("voted " + info.getFilename() + " " + points));
        dialog.setOnSubSwitchListener((button, isChecked) -> reports.add("switch " + isChecked));
        dialog.setOnSubItemClickListener((view, position) -> reports.add("language " + position));
        // Focus events are recorded by their enum name.
        dialog.setOnFocusEventTypeListener(type -> reports.add(type.name()));
        // Runs the show transaction and the first layout, so views and listeners are in place.
        idle();
        return dialog;
    }

    @Test
    public void selectionVotesSwitchLanguageAndBackAreReportedToTheListeners() {
        AdminSubtitleDialog dialog = show("es");
        PlayerSubSelectView view = dialog.getSubSelectView();
        TextView name = view.findViewById(R.id.pure_player_sub_name);
        ListView list = view.findViewById(R.id.pure_player_sub_list);
        // Files are numbered from 1, so index 1 shows "(2) b.srt".
        assertEquals("(2) b.srt", name.getText().toString());
        assertEquals("(1) a.srt", ((TextView) list.getChildAt(0)).getText().toString());

        // Clicking position 2 reports "selected 2 from 1" and moves the name line to c.srt.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("(3) c.srt", name.getText().toString());
        // For the selected file, Good reports 10 points and Bad reports 0.
        view.findViewById(R.id.pure_player_sub_feedback_good).performClick();
        view.findViewById(R.id.pure_player_sub_feedback_bad).performClick();
        // One press reports "switch false".
        view.findViewById(R.id.pure_player_sub_switch).performClick();
        RecyclerView bar = view.findViewById(R.id.recycleView);
        // Clicking language row 3 passes its position to OnSubItemClickListener.
        bar.getChildAt(3).performClick();
        idle();
        // The clicked row becomes selected and the default row, 1, no longer is.
        assertTrue(bar.getChildAt(3).isSelected());
        assertFalse(bar.getChildAt(1).isSelected());
        // The back key goes through the dialog's key handling and comes out as
        // SUBTITLES_DIALOG_BACK.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Arrays.asList("selected 2 from 1", "voted c.srt 10", "voted c.srt 0", "switch false", "language 3",
                "SUBTITLES_DIALOG_BACK"), reports);
    }

    @Test
    public void theDefaultLanguageIsMarkedAtItsIndexAmongTheCodesAndAnUnknownOneMarksNone() {
        RecyclerView bar = show("es").getSubSelectView().findViewById(R.id.recycleView);
        // Ten languages are in the bar, with es at position 1.
        assertEquals(10, bar.getAdapter().getItemCount());
        assertEquals("Español", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(bar.getChildAt(1).isSelected());
        assertEquals(1, ((RecycleAdapter) bar.getAdapter()).getSelectedPosition());

        // An unknown code gives index -1, and no position is selected.
        PlayerSubSelectView view = show("xx").getSubSelectView();
        assertEquals(-1, view.getDefaultLanguageIndex());
        assertEquals(-1, ((RecycleAdapter) ((RecyclerView) view.findViewById(R.id.recycleView)).getAdapter()).getSelectedPosition());
    }

    @Test
    public void subFocuseTextViewIsSelectedByAClickOnceAndTellsItsAction() {
        // R.attr.text supplies the label through attributes, as a layout would.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.text, "Español").build();
        SubFocuseTextView label = new SubFocuseTextView(host, attrs);
        List<Boolean> calls = new ArrayList<>();
        // The action receives a Boolean, and each call is collected in calls.
        label.setAction(calls::add);
        View check = label.findViewById(R.id.subfocuse_select_image);
        assertEquals("Español", ((TextView) label.findViewById(R.id.subfocuse_text)).getText().toString());
        assertEquals(View.GONE, check.getVisibility());

        // Two clicks leave the label selected and call the action once, with true; the second
        // click does not deselect it.
        label.findViewById(R.id.player_root).performClick();
        label.findViewById(R.id.player_root).performClick();
        assertTrue(label.isSelected());
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(Arrays.asList(true), calls);
    }

    @Test
    public void aRecreatedDialogShowsTheSameSubtitlesAndLanguages() {
        show("es");
        hostController.recreate();
        idle();
        // The recreated dialog is found again by its TAG and shows the same file and language.
        AdminSubtitleDialog dialog = (AdminSubtitleDialog) hostController.get().getSupportFragmentManager()
                .findFragmentByTag(AdminSubtitleDialog.TAG);
        PlayerSubSelectView view = dialog.getSubSelectView();
        assertEquals("(2) b.srt", ((TextView) view.findViewById(R.id.pure_player_sub_name)).getText().toString());
        assertTrue(((RecyclerView) view.findViewById(R.id.recycleView)).getChildAt(1).isSelected());
    }

    @Test
    public void aVoteWithNoSubtitleSelectedReportsNothingAndFocusGoesToTheLanguageAtItsPosition() {
        AdminSubtitleDialog dialog = show("es");
        PlayerSubSelectView view = dialog.getSubSelectView();
        List<PlaySubtitlesInfo> subtitles = GsonUtil.getGson().fromJson("[{filename: 'a.srt'}]",
                new TypeToken<List<PlaySubtitlesInfo>>() {}.getType());
        // A single file with index 1 leaves no subtitle selected, so neither vote reports
        // anything.
        view.setSubtitlesInfos(subtitles, 1, 0);
        view.findViewById(R.id.pure_player_sub_feedback_good).performClick();
        view.findViewById(R.id.pure_player_sub_feedback_bad).performClick();
        assertTrue(reports.isEmpty());

        RecyclerView bar = view.findViewById(R.id.recycleView);
        // Scrolling first attaches row 9, which setFocusToSelectedBtn then focuses.
        bar.scrollToPosition(9);
        idle();
        view.setFocusToSelectedBtn(9);
        // The focused view is the label at position 9, the last language.
        assertEquals("ไทย", ((TextView) bar.findFocus()).getText().toString());
    }
}
