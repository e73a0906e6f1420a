/*
 * Builds the settings screen from the stored values and wires each control to write its setting
 * back, with bindChoice doing this for the three spinners.
 */
package com.cv.media.m.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cv.media.aar.R;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The settings screen: subtitles on or off, the subtitle and audio languages and the resolution.
 * Each change is stored at once.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.m_settings_fragment, container, false);
        SettingPreferencesManager settings = SettingPreferencesManager.getInstance();

        Switch subtitleSwitch = root.findViewById(R.id.settings_subtitle_switch);
        subtitleSwitch.setChecked(settings.isSubtitleEnable());
        // Stores on every toggle; there is no separate save step.
        subtitleSwitch.setOnCheckedChangeListener((button, isChecked) -> settings.setSubtitleEnable(isChecked));

        // Subtitle and audio choices share one value array.
        String[] languages = getResources().getStringArray(R.array.vod_subtitles_lang_val);
        bindChoice(root.findViewById(R.id.settings_subtitle_lang), languages,
                settings.getSubtitleLangString(true), settings::setSubtitleLang);
        bindChoice(root.findViewById(R.id.settings_audio_lang), languages,
                settings.getAudioLangString(true), settings::setAudioLang);
        bindChoice(root.findViewById(R.id.settings_resolution), getResources().getStringArray(R.array.settings_resolution_val),
                settings.getResolution(), settings::setResolution);
        return root;
    }

    /**
     * Shows the current value (the first entry when it is not among the values) and stores the
     * value of a position the user picks. The spinner's own first selection stores nothing.
     */
    private void bindChoice(Spinner spinner, String[] values, String current, Consumer<String> store) {
        // indexOf gives -1 for a stored value missing from the array, and max turns that into 0,
        // so the first entry is shown.
        int shown = Math.max(0, Arrays.asList(values).indexOf(current));
        spinner.setSelection(shown);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts at the shown index, so when the spinner reports that same index as its first
            // selection nothing is stored. Example: shown 2, a callback for 2 is ignored; the user
            // picks 0, so values[0] is stored and selected becomes 0.
            private int selected = shown;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-picking the current entry stores nothing; when the stored value was missing
                // from the array, picking the shown first entry therefore does not store it.
                if (position != selected) {
                    selected = position;
                    store.accept(values[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
