/*
 * Opens the settings fragment that SettingService supplies, changes its controls, and checks that
 * the service's getters return the new values and that a fresh fragment shows them again. A second
 * test opens the screen without changes. It checks that opening stores nothing, and that the
 * language getters fall back to the default locale only when asked to.
 */
package com.cv.media.m.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cv.media.aar.R;
import com.cv.media.m.settings.route.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingServiceTest {
    /**
     * One service serves both screens in a test, so the second screen sees what the first stored.
     */
    private final SettingService service = new SettingService();
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    private View showSettingsScreen() {
        // Each call builds a new fragment, and replace puts it in place of the previous one.
        Fragment fragment = service.getSettingFragment();
        // commitNow runs the transaction at once, so requireView works; the idle then flushes
        // whatever the views posted.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    @Test
    public void aChangeOnTheScreenIsWhatTheServiceAnswersAndWhatTheScreenShowsNext() {
        // The switch is toggled and the three spinners are moved. Spinner selections reach their
        // listeners only after the looper runs, hence the idle after them.
        View screen = showSettingsScreen();
        ((Switch) screen.findViewById(R.id.settings_subtitle_switch)).performClick();
        ((Spinner) screen.findViewById(R.id.settings_subtitle_lang)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.settings_audio_lang)).setSelection(5);
        ((Spinner) screen.findViewById(R.id.settings_resolution)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.isSubtitleEnable());
        // The test expects subtitle position 2 to be pt, audio position 5 to be fr and resolution
        // position 1 to be 720p.
        assertEquals("pt", service.getSubtitleLangString(true));
        assertEquals("fr", service.getAudioLangString(true));
        assertEquals("720p", service.getResolution());

        // A second fragment reads the stored values back into the controls.
        screen = showSettingsScreen();
        assertFalse(((Switch) screen.findViewById(R.id.settings_subtitle_switch)).isChecked());
        assertEquals(2, ((Spinner) screen.findViewById(R.id.settings_subtitle_lang)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) screen.findViewById(R.id.settings_audio_lang)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.settings_resolution)).getSelectedItemPosition());
    }

    @Test
    public void openingTheScreenStoresNothingSoTheLanguageStillFallsBackOnlyWhenAsked() {
        // The default locale is set for the whole JVM and stays set after this test.
        Locale.setDefault(Locale.GERMANY);
        showSettingsScreen();

        // true asks for a fallback, so with nothing stored the default locale's language, de, is
        // returned; false returns an empty string.
        assertEquals("de", service.getSubtitleLangString(true));
        assertEquals("", service.getSubtitleLangString(false));
        assertEquals("de", service.getAudioLangString(true));
        assertEquals("", service.getAudioLangString(false));
        // With nothing stored, the resolution is an empty string.
        assertEquals("", service.getResolution());
    }
}
