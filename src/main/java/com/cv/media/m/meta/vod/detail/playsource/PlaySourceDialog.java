/*
 * Lets the user pick a play source in three steps: an audio language, a resolution for that
 * language, then a source from the list stored under language + "_" + resolution. Callers first
 * hand over the two maps with updateResolutionSource and updatePlaySource, then call
 * setPlaySource, which fills all three lists from them and wires the source click. Language clicks
 * reload resolutions and sources, and resolution clicks reload sources. A source click writes the
 * choice into the PlayInfo, reports it to the chooser and dismisses.
 */
package com.cv.media.m.meta.vod.detail.playsource;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.MediaPlaySource;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.lib.common_utils.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PlaySourceDialog extends Dialog {

    private PlaySourceAdapter mPlaySourceAdapter;
    private LanguageAdapter mLanguageAdapter;  // 播放语言适配器
    private ResolutionAdapter mResolutionAdapter;   // 播放清晰度适配器

    /**
     * Keyed by language + "_" + resolution, e.g. "EN_HD". updatePlaySource replaces the reference
     * rather than copying the map.
     */
    private HashMap<String, List<CloudPlaySource>> playSourceMap;  // 播放源Map 集合
    /**
     * Keyed by language. Its key set becomes the language list, and each value holds the
     * resolutions for that language.
     */
    private HashMap<String, List<String>> playResolutionMap; // 播放分辨率集合

    @Override
    public void show() {
        // Window attributes are applied after super.show(). The dialog is centered and sized in
        // pixels from dimension resources.
        super.show();

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = getDimenPx(R.dimen.c_ui_sm_706);
        wlp.height = getDimenPx(R.dimen.c_ui_sm_456);
        getWindow().setAttributes(wlp);
    }

    private int getDimenPx(@DimenRes int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public PlaySourceDialog(@NonNull Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, and initView
        // needs the content set so it can find its lists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.m_meta_dialog_play_source);

        playSourceMap = new HashMap<>();
        playResolutionMap = new HashMap<>();
        initView();
    }

    /**
     * Lets the caller veto a source with isAvailable and act on an accepted one with
     * actionOnChoose.
     */
    public interface PlaySourceChooser {
        boolean isAvailable(CloudPlaySource playSource);

        void actionOnChoose(CloudPlaySource playSource);
    }


    /**
     * Both click listeners are field initializers, which run before the constructor body, so they
     * already exist when this wires them up.
     */
    private void initView() {

        RecyclerView audioRecyclerView = findViewById(R.id.audio_recyclerview);

        RecyclerView resolutionRecyclerView = findViewById(R.id.resolution_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager resolutionLayoutManager = new LinearLayoutManager(getContext());
        resolutionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        audioRecyclerView.setLayoutManager(layoutManager);
        resolutionRecyclerView.setLayoutManager(resolutionLayoutManager);

        if (mLanguageAdapter == null) {
            mLanguageAdapter = new LanguageAdapter(getContext());
        }
        audioRecyclerView.setAdapter(mLanguageAdapter);
        audioRecyclerView.clearFocus();
        mLanguageAdapter.setOnItemClickListener(PLAY_TITLE_CLICK_LISTENER);

        if (mResolutionAdapter == null) {
            mResolutionAdapter = new ResolutionAdapter(getContext());
        }
        resolutionRecyclerView.setAdapter(mResolutionAdapter);
        resolutionRecyclerView.clearFocus();
        mResolutionAdapter.setOnItemClickListener(PLAY_RESOLUTION_CLICK_LISTENER);

    }

    /*
     *  本集，更新播放源，更新语言，分辨率，以及源都更新一次；  PlaySource : playSourceMap
     */
    public void setPlaySource(final PlayInfo playInfo, List<MediaPlaySource> sources, final PlaySourceChooser playSourceChooser) {

        // Language order follows the HashMap's iteration order. The language adapter keeps its
        // previous selection index.
        mLanguageAdapter.updateDataList(getLanguageList(playResolutionMap.keySet()));  // 语言更新
        mResolutionAdapter.updateDataList(playResolutionMap.get(mLanguageAdapter.getCurrentSelectItem()));  // 分辨率列表更新
        mResolutionAdapter.setLanguage(mLanguageAdapter.getCurrentSelectItem());    // 保存语言数据

        // With no languages there is nothing to look up, so an empty source adapter is created.
        if (mLanguageAdapter.getCurrentSelectItem() != null) {
            // Both parts of the key come upper-cased from getCurrentSelectItem. For example,
            // {"EN": ["hd","sd"]} gives languages [EN], resolutions hd and sd with index 0, and
            // the source key "EN_HD".
            List<CloudPlaySource> list = playSourceMap.get(mLanguageAdapter.getCurrentSelectItem() + "_" + mResolutionAdapter.getCurrentSelectItem());
            // A new adapter is created on every call. The language and resolution click listeners
            // use this field, so setPlaySource must have run before they fire.
            mPlaySourceAdapter = new PlaySourceAdapter(getContext(), list);
        } else {
            mPlaySourceAdapter = new PlaySourceAdapter(getContext());
        }

        RecyclerView recyclerView = findViewById(R.id.resource_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.requestFocus();
        recyclerView.setAdapter(mPlaySourceAdapter);
        mPlaySourceAdapter.notifyDataSetChanged();

        // Rebinds the source rows whenever the list gains or loses focus.
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null != mPlaySourceAdapter) {
                    mPlaySourceAdapter.notifyDataSetChanged();
                }
            }
        });
        mPlaySourceAdapter.setOnItemClickListener(new PlaySourceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CloudPlaySource playSource) {
                if (null == playSource) {
                    return;
                }

                // Null or rejected sources leave the dialog open and the PlayInfo untouched.
                if (!playSourceChooser.isAvailable(playSource)) {
                    return;
                }

                // PlayInfo is filled before actionOnChoose so the callback sees the chosen source.
                // The audio language is the upper-cased language selection, and extra1 holds the
                // whole source as JSON.
                playInfo.setResourceSite(playSource.getSite());
                playInfo.setResourceAccount(playSource.getAcct());
                playInfo.setResourceId(playSource.getResId());

                playInfo.setResourceName(playSource.getResName());
                playInfo.setDecodeKey(playSource.getResKey());
                playInfo.setExtra1(GsonUtil.getGson().toJson(playSource));
                playInfo.setAudioLanguage(mLanguageAdapter.getCurrentSelectItem());
                playInfo.setResolution(playSource.getResolution());

                playSourceChooser.actionOnChoose(playSource);
                PlaySourceDialog.this.dismiss();
            }
        });
    }

    /**
     * Copies the keys in the set's iteration order.
     */
    private List<String> getLanguageList(Set<String> keySet) {
        Iterator<String> iterator = keySet.iterator();
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }


    /**
     * Stores the map reference without redrawing. The lists change only at the next setPlaySource
     * or click.
     */
    public void updatePlaySource(HashMap<String, List<CloudPlaySource>> cloudPlaySourceMap) {
        playSourceMap = cloudPlaySourceMap;
    }

    public void updateResolutionSource(HashMap<String, List<String>> cloudPlaySourceMap) {
        playResolutionMap = cloudPlaySourceMap;
    }


    // 语言选择 点击 监听
    private LanguageAdapter.OnItemClickListener PLAY_TITLE_CLICK_LISTENER = new LanguageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String name) {
            // name is the language as stored, not upper-cased. updateDataList resets the
            // resolution selection to 0, so the sources shown are those of the first resolution.
            mResolutionAdapter.updateDataList(playResolutionMap.get(name));
            mResolutionAdapter.setLanguage(name);

            List<CloudPlaySource> list = playSourceMap.get(name + "_" + mResolutionAdapter.getCurrentSelectItem());
            mPlaySourceAdapter.updateDataList(list);
        }
    };

    // 分辩率选择 点击 监听
    private ResolutionAdapter.OnItemClickListener PLAY_RESOLUTION_CLICK_LISTENER = new ResolutionAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String name) {
            // Joins the language saved by setLanguage with the clicked resolution as stored; "EN"
            // and "hd" give "EN_hd".
            List<CloudPlaySource> list = playSourceMap.get(mResolutionAdapter.getLanguage() + "_" + name);
            mPlaySourceAdapter.updateDataList(list);
        }
    };

    // 按分辨率过滤播放源
    private List<CloudPlaySource> filterDataList(List<CloudPlaySource> list, String resolution) {
        // Returns the input itself when there is no resolution or nothing to filter; otherwise it
        // builds a new list.
        if (TextUtils.isEmpty(resolution) || null == list || list.size() <= 0) {
            return list;
        }

        // For resolution "hd", sources with "HD" or "hd" are kept and all others are dropped. A
        // source whose resolution is null never matches.
        List<CloudPlaySource> mCloudPlaySourceList = new ArrayList<>();
        for (CloudPlaySource source : list) {
            // 忽略了分辩率的大小写
            if (resolution.equalsIgnoreCase(source.getResolution())) {
                mCloudPlaySourceList.add(source);
            }
        }
        return mCloudPlaySourceList;
    }

}
