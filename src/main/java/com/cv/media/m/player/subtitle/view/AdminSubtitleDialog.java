/*
 * Shows a PlayerSubSelectView as a centred dialog: a subtitle list with a name label, an on/off
 * switch, two vote buttons and a row of language buttons. The static show method replaces any
 * dialog already attached under TAG, and the values given to the constructor reach the view in
 * initData once it is inflated. Each event from the view passes through a wrapper to a listener
 * field that the caller sets, and the wrapper reads that field when the event fires. The
 * constructor values survive recreation through onSaveInstanceState and onCreate, but the listener
 * fields are not saved, so a recreated dialog forwards nothing until they are set again.
 */
package com.cv.media.m.player.subtitle.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cv.media.aar.R;
import com.cv.media.c.common.FocusEventType;
import com.cv.media.c.common.listener.OnFocusEventTypeListener;
import com.cv.media.c.subtitle.listener.OnSubItemClickListener;
import com.cv.media.c.subtitle.listener.OnSubListItemSelectedListener;
import com.cv.media.c.subtitle.listener.OnSubListOnFocusListener;
import com.cv.media.c.subtitle.listener.OnSubListViewKeyListener;
import com.cv.media.c.subtitle.listener.OnSubSelectedListener;
import com.cv.media.c.subtitle.listener.OnSubSwitchListener;
import com.cv.media.c.subtitle.listener.OnSubVotedListener;
import com.cv.media.c.subtitle.model.PlaySubtitlesInfo;

import java.util.ArrayList;
import java.util.List;

public class AdminSubtitleDialog extends DialogFragment {
    public static final String TAG = AdminSubtitleDialog.class.getSimpleName();

    /**
     * Removes any fragment found under TAG and shows the new one in the same transaction, so the
     * old and new dialogs are not left stacked. The data bundle becomes the fragment arguments,
     * which no code here reads. The new fragment is returned so the caller can set its listeners.
     */
    public static AdminSubtitleDialog show(FragmentManager fm, Bundle data, List<PlaySubtitlesInfo> infos,
            int position, long downSize, boolean statusSwitch, String primaryLanguage, List<String> mSubLangList) {
        Fragment prev = fm.findFragmentByTag(TAG);
        FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        AdminSubtitleDialog newFragment = new AdminSubtitleDialog(infos, position, downSize, statusSwitch, primaryLanguage, mSubLangList);
        newFragment.setArguments(data);
        newFragment.show(ft, TAG);
        return newFragment;
    }


    /**
     * Keeps references to both lists rather than copies. mPosition indexes into mInfos and marks
     * the current subtitle, and mSize is handed to the list adapter as its download size.
     */
    public AdminSubtitleDialog(List<PlaySubtitlesInfo> mInfos, int mPosition, long mSize, boolean mIsOn, String languageVal, List<String> mSubLangList) {
        this.infos = mInfos;
        this.selectedIndex = mPosition;
        this.size = mSize;
        this.isOn = mIsOn;
        this.defaultLanguage = languageVal;
        this.subLangList = mSubLangList;
    }

    /**
     * For the framework, which recreates the dialog after a configuration change or a process
     * restore. onCreate then takes the values back from the state that onSaveInstanceState kept.
     */
    public AdminSubtitleDialog() {
    }

    private PlayerSubSelectView subSelectView;
    private OnSubItemClickListener onSubItemClickListener;
    private OnSubListItemSelectedListener onSubListItemSelectedListener;
    private OnSubListOnFocusListener onSubListOnFocusListener;
    private OnSubSelectedListener onSubSelectedListener;
    private OnSubSwitchListener onSubSwitchListener;
    private OnSubVotedListener onSubVotedListener;
    private OnSubListViewKeyListener onSubListViewKeyListener;
    private OnFocusEventTypeListener onFocusEventTypeListener;
    private List<PlaySubtitlesInfo> infos;
    private List<String> subLangList;
    private int selectedIndex;
    private long size;
    private boolean isOn;
    private String defaultLanguage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state exists only when the framework recreates the dialog through the
        // no-argument constructor, which leaves every field at its default. The keys must match
        // those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            infos = (List<PlaySubtitlesInfo>) savedInstanceState.getSerializable("infos");
            selectedIndex = savedInstanceState.getInt("selectedIndex");
            size = savedInstanceState.getLong("size");
            isOn = savedInstanceState.getBoolean("isOn");
            defaultLanguage = savedInstanceState.getString("defaultLanguage");
            subLangList = savedInstanceState.getStringArrayList("subLangList");
        }
        // Runs before the dialog is created, so no title bar is added. A theme of 0 keeps the
        // default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because putSerializable needs a Serializable type
        // and the List interface does not promise one.
        outState.putSerializable("infos", new ArrayList<>(infos));
        outState.putInt("selectedIndex", selectedIndex);
        outState.putLong("size", size);
        outState.putBoolean("isOn", isOn);
        outState.putString("defaultLanguage", defaultLanguage);
        // A null language list is saved as null and comes back as null.
        outState.putStringArrayList("subLangList", subLangList == null ? null : new ArrayList<>(subLangList));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only from this point on, so the size is set here rather than in
        // onCreateView.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // If a dimension resource cannot be resolved, the window falls back to a fixed 900 by 600
        // pixels.
        try {
            layoutParams.width = getDimenPx(R.dimen.c_ui_sm_706);
            layoutParams.height = getDimenPx(R.dimen.c_ui_sm_456);
        } catch (Exception ignored) {
            // hardcode
            layoutParams.width = 900;
            layoutParams.height = 600;
        }
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * getDimensionPixelSize converts the dimension to a whole number of pixels for the current
     * screen density.
     */
    private int getDimenPx(@DimenRes int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 1. Inflate View
        subSelectView = (PlayerSubSelectView) inflater.inflate(R.layout.m_player_layout_sub_selector, container, false);

        // The window background is made transparent so that only the inflated layout's own
        // background shows around the panel.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 2. Setup View
        initView();

        // 3. Load data
        initData();

        // 4. Setup Events
        initEvent();

        return subSelectView;
    }

    private void initView() {

    }

    private void initData() {
        // Besides filling the list, this moves focus to the selected row, or to the "good" vote
        // button when the index is past the end of the list.
        subSelectView.setSubtitlesInfos(infos, selectedIndex, size);
        subSelectView.setSwitchStatus(isOn);
        // setSubLangList builds a new language adapter. It must run before initEvent(), which
        // attaches the item click listener to whatever adapter is current, and before
        // setDefaultLanguage, which marks the default language on the current adapter.
        subSelectView.setSubLangList(subLangList);
        subSelectView.setDefaultLanguage(defaultLanguage);
    }

    private void initEvent() {
        // The dialog sees keys before its content does. Returning false keeps the default back
        // handling, so the dialog still closes after the listener is told.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // This fires for both the down and the up event of one back press, so only the down
                // event notifies the listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onFocusEventTypeListener != null) {
                        onFocusEventTypeListener.onFocusEventType(FocusEventType.SUBTITLES_DIALOG_BACK);
                    }
                }
                return false;
            }
        });


        // The view attaches this only to the language adapter that is current at this moment,
        // which is why initData must set the language list first.
        subSelectView.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (onSubItemClickListener != null) {
                    onSubItemClickListener.onItemClickListener(view, position);
                }
            }
        });

        subSelectView.setSubListItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onSubListItemSelectedListener != null) {
                    onSubListItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        subSelectView.setSubListOnFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onSubListOnFocusListener != null) {
                    onSubListOnFocusListener.onFocusChange(v, hasFocus);
                }
            }
        });

        // The view calls this before it updates its own index, so oldIndex is the entry that was
        // selected before the click.
        subSelectView.setOnSubSelectedListener(new OnSubSelectedListener() {
            @Override
            public void onSelected(int newIndex, int oldIndex) {
                if (onSubSelectedListener != null) {
                    onSubSelectedListener.onSelected(newIndex, oldIndex);
                }
            }
        });

        // initData set the switch state before this listener is attached, so the initial
        // setChecked call is not reported.
        subSelectView.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSubSwitchListener != null) {
                    onSubSwitchListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // The view sends 10 points for the "good" button and 0 for the "bad" button.
        subSelectView.setOnSubVotedListener(new OnSubVotedListener() {
            @Override
            public void onVoted(PlaySubtitlesInfo info, int scorePoints) {
                if (onSubVotedListener != null) {
                    onSubVotedListener.onVoted(info, scorePoints);
                }
            }
        });

        // The listener's return value is passed back, so it can consume keys on the subtitle list.
        // Without a listener, keys carry on to the default handling.
        subSelectView.setSubListViewKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (onSubListViewKeyListener != null) {
                    return onSubListViewKeyListener.onKey(v, keyCode, event);
                }
                return false;
            }
        });
    }

    /**
     * Stays null until onCreateView has run.
     */
    public PlayerSubSelectView getSubSelectView() {
                return subSelectView;
    }


    /**
     * Every setter below only stores its listener. Because the wrappers read the field at event
     * time, a listener set after show still takes effect.
     */
    public void setOnSubItemClickListener(OnSubItemClickListener onSubItemClickListener) {
        this.onSubItemClickListener = onSubItemClickListener;
    }

    public void setOnSubListItemSelectedListener(
            OnSubListItemSelectedListener onSubListItemSelectedListener) {
        this.onSubListItemSelectedListener = onSubListItemSelectedListener;
    }

    public void setOnSubListOnFocusListener(OnSubListOnFocusListener onSubListOnFocusListener) {
        this.onSubListOnFocusListener = onSubListOnFocusListener;
    }

    public void setOnSubSelectedListener(OnSubSelectedListener onSubSelectedListener) {
        this.onSubSelectedListener = onSubSelectedListener;
    }

    public void setOnSubSwitchListener(OnSubSwitchListener onSubSwitchListener) {
        this.onSubSwitchListener = onSubSwitchListener;
    }

    public void setOnSubVotedListener(OnSubVotedListener onSubVotedListener) {
        this.onSubVotedListener = onSubVotedListener;
    }

    public void setOnSubListViewKeyListener(OnSubListViewKeyListener onSubListViewKeyListener) {
        this.onSubListViewKeyListener = onSubListViewKeyListener;
    }

    public void setOnFocusEventTypeListener(OnFocusEventTypeListener onFocusEventTypeListener) {
        this.onFocusEventTypeListener = onFocusEventTypeListener;
    }
}
