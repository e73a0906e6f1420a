/*
 * Inflates the subtitle picker layout into itself. It holds a ListView of subtitle entries with an
 * empty hint and a name label, an on/off switch, two vote buttons, a progress container, a loading
 * bar and a horizontal RecyclerView of language buttons. The list click handler, the vote buttons
 * and setSubtitlesIndex all share subtitlesInfos and subtitlesIndex. setSubLangList replaces the
 * language adapter, so the click listener and the default selection must be applied after it.
 * Language positions map by index onto the vod_subtitles_lang_val string array.
 */
package com.cv.media.m.player.subtitle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.subtitle.listener.OnSubSelectedListener;
import com.cv.media.c.subtitle.listener.OnSubVotedListener;
import com.cv.media.c.subtitle.model.PlaySubtitlesInfo;
import com.cv.media.lib.log.Logger;

import java.util.Arrays;
import java.util.List;

public class PlayerSubSelectView extends LinearLayout {

    private static final String TAG = PlayerSubSelectView.class.getSimpleName();
    private Context context;
    private View rootView;
    private ListView mSubListView;
    private TextView mSubNameTextView;
    private TextView mSubLangTextView;
    private Switch mSwitch;
    private Button mSubFeedbackGood;
    private Button mSubFeedbackBad;
    private LinearLayout linearLayout;
    private PlayerSubListAdapter adapter;
    private List<PlaySubtitlesInfo> subtitlesInfos;
    private int subtitlesIndex;
    private OnSubSelectedListener onSubSelectedListener;
    private OnSubVotedListener onSubVotedListener;
    private RecyclerView recyclerView;
    private RecycleAdapter recycleAdapter;
    private List<String> mLanguageVal;
    private String defaultLanguage;
    private TextView mNoSubHintView;
    private ProgressBar loadingSubtitleBar;
    private RecycleAdapter.OnItemClickListener itemClickListener;

    public PlayerSubSelectView(Context context) {
        this(context, null);
    }

    public PlayerSubSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passing this as the inflate root attaches the layout's children to this view and returns
     * this, so rootView.findViewById and findViewById search the same tree.
     */
    public PlayerSubSelectView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        rootView = View.inflate(context, R.layout.m_player_layout_sub_list, this);
        mSubListView = rootView.findViewById(R.id.pure_player_sub_list);
        mSubNameTextView = rootView.findViewById(R.id.pure_player_sub_name);
        mSubFeedbackGood = rootView.findViewById(R.id.pure_player_sub_feedback_good);
        mSubFeedbackBad = rootView.findViewById(R.id.pure_player_sub_feedback_bad);
        recyclerView = rootView.findViewById(R.id.recycleView);
        linearLayout = rootView.findViewById(R.id.pure_player_lin_processbar);

        mSwitch = findViewById(R.id.pure_player_sub_switch);
        loadingSubtitleBar = findViewById(R.id.pure_player_subtitle_loading_bar);
        mNoSubHintView = findViewById(R.id.no_subtitle_hint);
        // At this point mLanguageVal is still null, so the first language adapter has no list.
        // setSubLangList replaces it later.
        initRecycleView();

        // Both key listeners only log the key and return false, so every key still reaches its
        // normal handling.
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG,"rootView onKey[%d]", keyCode);
                return false;
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG,"layout onKey[%d]", keyCode);
                return false;
            }
        });
        /**
         * 设置点击listview的Item
         */
        mSubListView.setEmptyView(mNoSubHintView);
        // The listener receives the clicked position and the old index before the label and list
        // selection change. setSubtitlesIndex then ignores any position past the end of the list.
        mSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old index is kept for the log, because setSubtitlesIndex overwrites
                // subtitlesIndex.
                int oldIndex = subtitlesIndex;
                if (onSubSelectedListener != null) {
                    onSubSelectedListener.onSelected(position, subtitlesIndex);
                }
                setSubtitlesIndex(position);
                Logger.i(TAG, "Selected new subtitles[%d], old[%d]", position, oldIndex);
            }
        });

        /**
         * Good Click
         */
        mSubFeedbackGood.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int point = 10;

                // A vote is sent for the entry at subtitlesIndex. It is skipped when no listener
                // is set, no list is set, or the index is not below the list size.
                if (null != onSubVotedListener && null != subtitlesInfos
                        && subtitlesIndex < subtitlesInfos.size()) {
                    onSubVotedListener.onVoted(subtitlesInfos.get(subtitlesIndex), point);
                }
            }
        });

        /**
         * Bad Click
         */
        mSubFeedbackBad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int point = 0;

                if (null != onSubVotedListener && null != subtitlesInfos
                        && subtitlesIndex < subtitlesInfos.size()) {
                    onSubVotedListener.onVoted(subtitlesInfos.get(subtitlesIndex), point);
                }
            }
        });

    }

    /**
     * 设置总开关的监听
     * @param listener
     */
    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener)
    {
        // A null listener is ignored, so passing null leaves the previous listener in place.
        if(listener != null)
        {
            mSwitch.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 设置字幕的开关
     * @param t
     */
    public void setSwitchStatus(boolean t)
    {
        // If the state changes and a listener is attached, setChecked reports the change to it.
        mSwitch.setChecked(t);
    }

    /**
     * 显示进度条
     * @param flag
     */
    public void showProcessBar(boolean flag)
    {

        // The progress container and the subtitle list swap visibility, so only one of the two
        // shows at a time.
        if(flag)
        {
            linearLayout.setVisibility(VISIBLE);
            mSubListView.setVisibility(GONE);
        }else
        {
            linearLayout.setVisibility(GONE);
            mSubListView.setVisibility(VISIBLE);
        }
    }

    public void setSubListViewKeyListener(OnKeyListener l){
        mSubListView.setOnKeyListener(l);
    }

    /**
     * The new adapter starts with no click listener and no selected position. Both must be set
     * again through setOnItemClickListener and setDefaultLanguage. With false as the second
     * argument, existing item views are not recycled on the swap.
     */
    public void setSubLangList(List<String> subLangList){
        mLanguageVal = subLangList;
        recycleAdapter = new RecycleAdapter(context,mLanguageVal);
        recyclerView.swapAdapter(recycleAdapter,false);
    }

    /**
     * 初始化recycleview
     */
    private void initRecycleView(){
        // The language buttons are laid out in a single horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recycleAdapter = new RecycleAdapter(context, mLanguageVal);
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Fills mLanguageVal from the vod_subtitles_lang_title array without building a new adapter.
     */
    private void initSublist(){
        mLanguageVal = Arrays.asList(getResources().getStringArray(R.array.vod_subtitles_lang_title));
    }

    /**
     * 初始化选中的语言
     */
    public int getDefaultLanguageIndex()
    {
        Logger.i(TAG, "subTitle default : %s", defaultLanguage);
        // The value array is read again on every call. The result is the first index whose value
        // equals defaultLanguage, or -1 when there is no match, which includes a null
        // defaultLanguage because equals(null) is false. For example, with values {x, y} and a
        // default of y, the result is 1.
        List<String> languageVals = Arrays.asList(getResources().getStringArray(R.array.vod_subtitles_lang_val));

        // getStringArray returns an array and Arrays.asList wraps it, so in practice only the
        // empty case reaches the early return.
        if(languageVals == null || languageVals.size() == 0)
        {
            return -1;
        }

        for(int index=0;index<languageVals.size();index++)
        {
            if(languageVals.get(index).equals(defaultLanguage))
            {
                return index;
            }
        }

        return -1;
    }

    public String getLanguageByPosition(int position){

        // Uses the same value array as getDefaultLanguageIndex, so a position and a language code
        // convert in both directions. An out-of-range position gives an empty string.
        List<String> languageVals = Arrays.asList(getResources().getStringArray(R.array.vod_subtitles_lang_val));
        if (position >= 0 && position < languageVals.size()){
            return languageVals.get(position);
        }else {
            return "";
        }
    }

    public void setDefaultLanguage(String vals)
    {
        defaultLanguage = vals;
        // The selection is marked on the current adapter only, so a later setSubLangList drops it.
        recycleAdapter.setSelectedPosition(getDefaultLanguageIndex());
    }

    public void setOnSubSelectedListener(OnSubSelectedListener l) {
        onSubSelectedListener = l;
    }

    /**
     * Changes the list given to setSubtitlesInfos in place, so the caller's list changes too, and
     * setSubtitlesInfos must have run first. subtitlesIndex and the name label are left as they
     * were.
     */
    public void changeSubtitlesInfos(List<PlaySubtitlesInfo> infos) {
        subtitlesInfos.clear();
        subtitlesInfos.addAll(infos);

        adapter.resetPrimarySubtitlePosition();
        adapter.notifyDataSetChanged();
    }


    public void setOnItemClickListener(RecycleAdapter.OnItemClickListener onItemClickListener){
        // Only the adapter present now gets the listener, and nothing happens if there is no
        // adapter.
        if(recyclerView.getAdapter() != null){
            ((RecycleAdapter)recyclerView.getAdapter()).setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * 将焦点移到指定位置的按钮
     * A position whose button is not laid out, such as -1, leaves the focus where it is.
     * @param position
     */
    public void setFocusToSelectedBtn(int position)
    {
        // findViewByPosition returns null for any position that has no laid-out view.
        View button = recyclerView.getLayoutManager().findViewByPosition(position);
        if (button != null) {
            button.requestFocus();
        }

    }

    /**
     * 字幕加载条是否处于打开状态
     * @return
     */
    public boolean isSubtitleBarShow(){
        return loadingSubtitleBar.getVisibility()== VISIBLE;
    }

    public void showSubtitleLoadingBar(boolean flag){
        if (flag){
            loadingSubtitleBar.setVisibility(VISIBLE);
        }else {
            loadingSubtitleBar.setVisibility(GONE);
        }
    }

    public void setSubListItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        if (mSubListView != null) {
            mSubListView.setOnItemSelectedListener(listener);
        }
    }

    public void setSubListOnFocusListener(OnFocusChangeListener listener) {
        if (mSubListView != null) {
            mSubListView.setOnFocusChangeListener(listener);
        }
    }

    public void setOnSubVotedListener(OnSubVotedListener l) {
        onSubVotedListener = l;
    }

    /**
     * Keeps the list by reference. When the index is inside the list, the label shows a one-based
     * number, so index 2 with file name a.srt gives "(3) a.srt". Otherwise focus goes to the
     * "good" vote button.
     */
    public void setSubtitlesInfos(List<PlaySubtitlesInfo> infos, int index, long downSize) {
        subtitlesInfos = infos;
        subtitlesIndex = index;

        adapter = new PlayerSubListAdapter(context, subtitlesInfos, downSize);
        mSubListView.setAdapter(adapter);

        if (subtitlesIndex < subtitlesInfos.size()) {
            PlaySubtitlesInfo subInfo = subtitlesInfos.get(index);
            String itemMsg = String.format("(%d) %s", (subtitlesIndex + 1), subInfo.getFilename());
            mSubNameTextView.setText(itemMsg);

            // Selecting and focusing the current row makes D-pad navigation start on the subtitle
            // in use.
            mSubListView.setSelection(index);
            mSubListView.requestFocus();

        } else {
            mSubFeedbackGood.requestFocus();
        }
    }

    /**
     * Updates only the index, label and list selection, and tells no listener. An index at or past
     * the list size is ignored.
     */
    public void setSubtitlesIndex(int index) {
        if (index >= subtitlesInfos.size()) {
            return;
        }

        subtitlesIndex = index;

        PlaySubtitlesInfo subInfo = subtitlesInfos.get(subtitlesIndex);
        String itemMsg = String.format("(%d) %s", (subtitlesIndex + 1), subInfo.getFilename());
        mSubNameTextView.setText(itemMsg);

        mSubListView.setSelection(subtitlesIndex);
    }
}
