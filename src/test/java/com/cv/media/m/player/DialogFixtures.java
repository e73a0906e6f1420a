/*
 * Builds the model objects the dialog tests feed in and supplies small view helpers. Sources and
 * play infos are written as JSON text and parsed with the shared Gson, and the two maps use the
 * detail page's language keys and "language_resolution" keys. The view helpers run the main
 * looper, then read or click RecyclerView rows, so tests can call them straight after a show or a
 * click.
 */
package com.cv.media.m.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.MediaPlaySource;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.lib.common_utils.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Data and view helpers shared by the dialogs' tests and DialogsExample.
 */
public final class DialogFixtures {

    /**
     * resName is spliced unescaped into site, resId and resName, so it must not contain a single
     * quote. For a name X the result has site "site-X", acct "acct", resId "id-X" and resKey
     * "key".
     */
    public static CloudPlaySource source(String resName, String resolution) {
        return GsonUtil.getGson().fromJson("{site: 'site-" + resName + "', acct: 'acct', resId: 'id-" + resName
                + "', resName: '" + resName + "', resKey: 'key', resolution: '" + resolution + "'}", CloudPlaySource.class);
    }

    /**
     * Only season, episode and title vary; ttid and videoType are the same for every play info
     * built here.
     */
    public static PlayInfo playInfo(int season, int episode, String title) {
        return GsonUtil.getGson().fromJson("{ttid: 'tt1', season: " + season + ", episode: " + episode
                + ", title: '" + title + "', videoType: 2}", PlayInfo.class);
    }

    /**
     * Audio "xx" (no known language) first, then English twice, with "1080P" and "1080p" merging,
     * and two sources that are dropped: one without an audio name, one without resolutions.
     */
    public static List<MediaPlaySource> mediaPlaySources() {
        // Each rezList entry holds its clouds as fully serialized sources, so the dialog sees the
        // same CloudPlaySource fields as in playSourceMap.
        String json = "["
                + "{audioName: 'xx', rezList: [{name: '720p', clouds: [" + cloud("XX 720", "720p") + "]}]},"
                + "{audioName: 'en', rezList: [{name: '1080P', clouds: [" + cloud("EN 1080 A", "1080P") + "]},"
                + "  {name: '720p', clouds: [" + cloud("EN 720", "720p") + "]}]},"
                + "{audioName: 'EN', rezList: [{name: '1080p', clouds: [" + cloud("EN 1080 B", "1080p") + "]}]},"
                + "{audioName: '', rezList: [{name: '480p', clouds: [" + cloud("NO AUDIO", "480p") + "]}]},"
                + "{audioName: 'fr', rezList: []}]";
        // The TypeToken keeps the List element type, which a plain List.class would lose to
        // erasure.
        return GsonUtil.getGson().fromJson(json, new TypeToken<List<MediaPlaySource>>() {}.getType());
    }

    private static String cloud(String resName, String resolution) {
        // Round-trips through source so the embedded JSON has exactly the fields of a parsed
        // source.
        return GsonUtil.getGson().toJson(source(resName, resolution));
    }

    /**
     * Languages EN (1080P, 720P) and ES (720P), upper-cased as the detail page's keys are.
     */
    public static HashMap<String, List<String>> resolutionMap() {
        HashMap<String, List<String>> map = new HashMap<>();
        // Resolutions are upper case here, while the sources under each key carry lower-case ones.
        map.put("EN", Arrays.asList("1080P", "720P"));
        map.put("ES", Arrays.asList("720P"));
        return map;
    }

    public static HashMap<String, List<CloudPlaySource>> playSourceMap() {
        HashMap<String, List<CloudPlaySource>> map = new HashMap<>();
        // Each key joins a language and a resolution with an underscore, one per pair in
        // resolutionMap; EN_1080P holds two sources, so the dialog lists two rows for it.
        map.put("EN_1080P", Arrays.asList(source("EN 1080 A", "1080p"), source("EN 1080 B", "1080p")));
        map.put("EN_720P", Arrays.asList(source("EN 720", "720p")));
        map.put("ES_720P", Arrays.asList(source("ES 720", "720p")));
        return map;
    }

    public static void idle() {
        // Runs every task queued on Robolectric's paused main looper, where posted layout,
        // fragment transactions and adapter updates wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of each row shown, its text views joined by a space.
     */
    public static List<String> rows(RecyclerView list) {
        // Idling first lets a pending layout attach the rows before they are counted.
        idle();
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are left out, and an empty
        // list gives an empty result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Walks the row depth first and joins the leaf texts, so a row with "EN 1080 A" and "1080p"
     * gives "EN 1080 A 1080p".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // A view that is neither a TextView nor a ViewGroup makes this cast throw, so rows must be
        // built from those two kinds only.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(text(((ViewGroup) view).getChildAt(i)));
        }
        // A group with no children yields an empty string.
        return String.join(" ", texts);
    }

    /**
     * Clicks a row where its adapter listens: its btn_text, or the row itself.
     */
    public static void click(RecyclerView list, int position) {
        // position indexes attached children, which matches the adapter position only while the
        // list sits at its top.
        View row = list.getChildAt(position);
        // Rows whose layout has a btn_text are clicked there, where those adapters listen; other
        // rows are clicked as a whole.
        View button = row.findViewById(R.id.btn_text);
        (button != null ? button : row).performClick();
        // Idling after the click lets the adapters' posted updates land before the next read.
        idle();
    }
}
