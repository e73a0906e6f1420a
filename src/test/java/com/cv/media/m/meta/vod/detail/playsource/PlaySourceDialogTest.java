/*
 * Drives PlaySourceDialog in a Robolectric host activity with the fixture maps, through a chooser
 * whose availability answer each test sets. The helper fills both maps, installs the chooser and
 * shows the dialog; tests then read and click rows through DialogFixtures and inspect the PlayInfo
 * by serializing it with the shared Gson. One test follows a full pick down to every PlayInfo
 * field it asserts, and the other checks that a source the chooser rejects changes nothing.
 */
package com.cv.media.m.meta.vod.detail.playsource;

import static com.cv.media.m.player.DialogFixtures.click;
import static com.cv.media.m.player.DialogFixtures.idle;
import static com.cv.media.m.player.DialogFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.lib.common_utils.utils.GsonUtil;
import com.cv.media.m.player.DialogFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PlaySourceDialogTest {
    /**
     * JUnit builds a fresh instance for each test method, so host, playInfo and chosen carry no
     * state from one test to the next.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);
    private final PlayInfo playInfo = DialogFixtures.playInfo(1, 2, "Pilot");
    /**
     * Collects, in order, the resName of each source the dialog hands to actionOnChoose.
     */
    private final List<String> chosen = new ArrayList<>();

    /**
     * The tests rely on this order: both maps are set before setPlaySource and show, and idle runs
     * the posted work so the lists have their rows before the caller reads them.
     */
    private PlaySourceDialog show(Predicate<CloudPlaySource> available) {
        PlaySourceDialog dialog = new PlaySourceDialog(host);
        dialog.updateResolutionSource(DialogFixtures.resolutionMap());
        dialog.updatePlaySource(DialogFixtures.playSourceMap());
        // Both tests pass null as the second argument; the chooser is the only way the dialog's
        // decisions reach the test.
        dialog.setPlaySource(playInfo, null, new PlaySourceDialog.PlaySourceChooser() {
            @Override
            public boolean isAvailable(CloudPlaySource playSource) {
                return available.test(playSource);
            }

            @Override
            public void actionOnChoose(CloudPlaySource playSource) {
                chosen.add(playSource.getResName());
            }
        });
        dialog.show();
        idle();
        return dialog;
    }

    @Test
    public void pickingASourceFillsThePlayInfoFromItAndCloses() {
        // Every source is accepted, so the pick in this test goes through.
        PlaySourceDialog dialog = show(source -> true);
        RecyclerView languages = dialog.findViewById(R.id.audio_recyclerview);
        RecyclerView sources = dialog.findViewById(R.id.resource_recyclerview);
        // resolutionMap is a HashMap with no iteration order, so the order EN, ES is what the
        // dialog itself shows for this fixture.
        assertEquals(Arrays.asList("EN", "ES"), rows(languages));
        assertEquals(Arrays.asList("1080P", "720P"), rows(dialog.findViewById(R.id.resolution_recyclerview)));
        // Each row is a source's resName and its own lower-case resolution, joined by a space.
        // They come from EN_1080P, because on opening the dialog selects EN and 1080P.
        assertEquals(Arrays.asList("EN 1080 A 1080p", "EN 1080 B 1080p"), rows(sources));

        // Picking resolution row 1 (720P) while EN is selected switches the sources to the EN_720P
        // entry.
        click(dialog.findViewById(R.id.resolution_recyclerview), 1);
        assertEquals(Arrays.asList("EN 720 720p"), rows(sources));
        // Switching the language keeps the 720P pick, so the sources now come from ES_720P.
        click(languages, 1);
        assertEquals(Arrays.asList("ES 720 720p"), rows(sources));
        click(sources, 0);

        assertEquals(Arrays.asList("ES 720"), chosen);
        assertFalse(dialog.isShowing());
        // PlayInfo is read through its Gson JSON form, so these keys are the serialized field
        // names.
        JsonObject info = GsonUtil.getGson().toJsonTree(playInfo).getAsJsonObject();
        // Each value traces back to DialogFixtures.source("ES 720", "720p"): site "site-ES 720",
        // acct "acct", resId "id-ES 720" and resKey "key".
        assertEquals("site-ES 720", info.get("resourceSite").getAsString());
        assertEquals("acct", info.get("resourceAccount").getAsString());
        assertEquals("id-ES 720", info.get("resourceId").getAsString());
        assertEquals("ES 720", info.get("resourceName").getAsString());
        assertEquals("key", info.get("decodeKey").getAsString());
        // The audio language is the selected group key ES, and the resolution is the source's own
        // "720p", not the list's "720P".
        assertEquals("ES", info.get("audioLanguage").getAsString());
        assertEquals("720p", info.get("resolution").getAsString());
        // extra1 holds the chosen source itself as a JSON string, which is decoded here back into
        // a CloudPlaySource.
        assertEquals("ES 720", GsonUtil.getGson().fromJson(info.get("extra1").getAsString(), CloudPlaySource.class).getResName());
    }

    @Test
    public void anUnavailableSourceLeavesThePlayInfoUntouchedAndTheDialogOpen() {
        // The snapshot is taken before the dialog exists, so any write from show or from the click
        // would show in the comparison.
        String before = GsonUtil.getGson().toJson(playInfo);
        PlaySourceDialog dialog = show(source -> false);
        // Row 0 is EN 1080 A, the first source for the preselected EN and 1080P.
        click(dialog.findViewById(R.id.resource_recyclerview), 0);

        assertEquals(before, GsonUtil.getGson().toJson(playInfo));
        // When isAvailable answers false, the click neither closes the dialog nor reaches
        // actionOnChoose.
        assertTrue(dialog.isShowing());
        assertTrue(chosen.isEmpty());
    }
}
