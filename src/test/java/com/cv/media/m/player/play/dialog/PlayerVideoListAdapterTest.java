/*
 * Checks the rows PlayerVideoListAdapter builds from fixture play infos: their season-episode
 * label, their title and its text colour. The third constructor argument is the playing index.
 * Only that row takes the highlight colour, and a row view reused for another position loses it.
 */
package com.cv.media.m.player.play.dialog;

import static com.cv.media.m.player.DialogFixtures.playInfo;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cv.media.aar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerVideoListAdapterTest {

    /**
     * Reads the text of the TextView with the given id in a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The colour checked is the one on the title item view.
     */
    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.pure_player_video_list_item)).getCurrentTextColor();
    }

    @Test
    public void rowsShowSeasonEpisodeAndTitleAndOnlyThePlayingOneIsHighlighted() {
        Context context = RuntimeEnvironment.getApplication();
        // The 1 marks the second play info, S2E10 "Finale", as the one playing.
        PlayerVideoListAdapter adapter = new PlayerVideoListAdapter(context,
                Arrays.asList(playInfo(1, 1, "Pilot"), playInfo(2, 10, "Finale")), 1);
        assertEquals(2, adapter.getCount());

        // A null convertView makes the adapter inflate a fresh row; the parent is null as well.
        View row = adapter.getView(1, null, null);
        // The label is "S", the season, "E" and the episode, with no padding: season 2 and episode
        // 10 give S2E10.
        assertEquals("S2E10", text(row, R.id.pure_player_video_list_title));
        assertEquals("Finale", text(row, R.id.pure_player_video_list_item));
        // The playing row's title uses c_ui_item_border_color.
        assertEquals(context.getResources().getColor(R.color.c_ui_item_border_color), color(row));

        // Passing the highlighted row back as convertView checks that binding position 0 resets
        // the colour rather than keeping the highlight.
        row = adapter.getView(0, row, null);
        assertEquals("S1E1", text(row, R.id.pure_player_video_list_title));
        assertEquals("Pilot", text(row, R.id.pure_player_video_list_item));
        // 0xFFFFFFFF is opaque white, the colour of a row that is not playing.
        assertEquals(0xFFFFFFFF, color(row));
    }
}
