/*
 * Lets the viewer pick a play source by audio language, then resolution, then a concrete cloud
 * source. updateSourceList groups the MediaPlaySource list into three structures: an ordered
 * language list, the resolutions offered per language, and the cloud sources keyed by
 * "LANG_resolution". It then fills the three RecyclerViews, preselecting the language and
 * resolution passed in the arguments Bundle. Clicking a language refreshes both lower lists,
 * clicking a resolution refreshes the source list, and clicking a source hands it to the
 * PlaySourceAction and closes the dialog. onCreateView must build the adapters (initView,
 * initListner, then initData) before any grouped data can be shown.
 */
package com.cv.media.m.player.play.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.MediaPlaySource;
import com.cv.media.c.server.model.MediaRez;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.c.tracking.MfcTracking;
import com.cv.media.lib.log.Logger;
import com.cv.media.lib.tracker.TrackingService;
import com.cv.media.m.player.play.listener.PlaySourceAction;
import com.cv.media.m.player.play.widget.HorizontalSpaceItemDecoration;
import com.cv.media.m.player.play.widget.VerticalSpaceItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResourceDialog extends DialogFragment {
    /**
     * Also serves as the fragment tag, so show can find and replace a dialog that is already open.
     */
    private static final String TAG = ResourceDialog.class.getSimpleName();
    /**
     * Argument key for the current language; initData keeps only the part before the first "_", so
     * "EN_x" selects "EN".
     */
    public static final String RES_PLAY_LANG = "play_lang";
    /**
     * Argument key for the current resolution; it is matched against the lists in lower case, so
     * "1080P" matches "1080p".
     */
    public static final String RES_PLAY_RESOLUTION = "play_resolution";


    private View mRootView;
    private RecyclerView mAudioRecyclerview;
    private RecyclerView mResolutionRecyclerview;
    private RecyclerView mResourceRecyclerview;
    private ProgressBar mProgressBar;

    private AudioLangAdapter mAudioLangAdapter;
    private AudioResolutionAdapter mAudioResolutionAdapter;
    private PlaySourceAdapter mPlaySourceAdapter;

    /**
     * Language codes in first-seen order: upper-case codes from PLAY_SOURCE_LIST, or "OTHER".
     */
    List<String> mVideoLangList;
    /**
     * Keyed by language plus "_" plus lower-case resolution, for example "EN_1080p"; each value
     * collects the clouds of every MediaRez that maps to that key.
     */
    Map<String, List<CloudPlaySource>> mCloudPlaySourceDoMap;
    private List<MediaPlaySource> mMediaPlaySourceDoList;

    private PlaySourceAction mItemClickAction;

    /**
     * Language codes shown as they are; any other audio name, for example "ru" becoming "RU", is
     * folded into "OTHER".
     */
    private final List<String> PLAY_SOURCE_LIST;

    /**
     * Per language, the distinct lower-case resolutions, in the order they were first met.
     */
    private Map<String, List<String>> mResolutionUnderVideoMap;

    /**
     * Preselection requested through the arguments; when a value is absent from the grouped lists,
     * the adapters keep their own default selection.
     */
    private String mCurrentLang;
    private String mCurrentResolution;

    /**
     * Removes any dialog already under TAG in the same transaction as the new one is shown, and
     * stores the bundle as arguments for initData to read.
     */
    public static ResourceDialog show(FragmentManager fm, Bundle bundle, List<MediaPlaySource> mediaPlaySourceDoList) {
        Fragment pre = fm.findFragmentByTag(TAG);
        FragmentTransaction ft = fm.beginTransaction();
        if (pre != null) {
            ft.remove(pre);
        }
        ResourceDialog fragment = new ResourceDialog(mediaPlaySourceDoList);
        fragment.setArguments(bundle);
        fragment.show(ft, TAG);
        return fragment;
    }

    /**
     * Keeps the caller's list reference as given; grouping happens later in initData.
     */
    public ResourceDialog(List<MediaPlaySource> mediaPlaySourceDoList) {
        mMediaPlaySourceDoList = mediaPlaySourceDoList;
        PLAY_SOURCE_LIST = Arrays.asList("EN", "ES", "PT", "ZH", "CN", "DE",
                "FR", "IT", "JP", "JA", "KR", "KO", "TH", "FI", "TL", "AF", "ZU", "OTHER");
    }

    /**
     * For the framework, which recreates the dialog after a configuration change or a process
     * restore. onCreate then takes the list back from the state that onSaveInstanceState kept.
     */
    public ResourceDialog() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the list comes back from the state bundle and may be null, in which case
        // initData groups nothing.
        if (savedInstanceState != null) {
            mMediaPlaySourceDoList = (List<MediaPlaySource>) savedInstanceState.getSerializable("sources");
        }
        // STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wrapping the list in an ArrayList gives a Serializable container whatever list type was
        // passed in.
        outState.putSerializable("sources", mMediaPlaySourceDoList == null ? null : new ArrayList<>(mMediaPlaySourceDoList));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here because the dialog's window exists by onStart.
        getDialog().getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // If the dimension lookup throws, the window falls back to a fixed 900 by 600 pixels.
        try {
            lp.width = getDimenPx(R.dimen.c_ui_sm_706);
            lp.height = getDimenPx(R.dimen.c_ui_sm_456);
        }catch (Exception e){
            lp.width = 900;
            lp.height = 600;
        }
        getDialog().getWindow().setAttributes(lp);
    }

    private int getDimenPx(@DimenRes int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        //设置dialog窗口背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Order matters: initListner needs the adapters built by initView, and initData may fill
        // those adapters right away.
        initView();
        initListner();
        initData();
        return mRootView;
    }

    private int getLayoutId() {
        return R.layout.m_player_layout_resource_dialog;
    }

    private void initView() {
        // One decoration instance is shared by both horizontal rows, so they get the same gap.
        int decorationWidth = getResources().getDimensionPixelSize(R.dimen.c_ui_space_44);
        HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(decorationWidth);

        LinearLayoutManager langLinearLayoutManager = new LinearLayoutManager(getContext());
        langLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mAudioRecyclerview = mRootView.findViewById(R.id.audio_recyclerview);
        mAudioRecyclerview.setLayoutManager(langLinearLayoutManager);
        mAudioRecyclerview.addItemDecoration(itemDecoration);
        mAudioLangAdapter = new AudioLangAdapter(getContext());
        mAudioRecyclerview.setAdapter(mAudioLangAdapter);
        ((SimpleItemAnimator) mAudioRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager resolutionLinearLayoutManager = new LinearLayoutManager(getContext());
        resolutionLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mResolutionRecyclerview = mRootView.findViewById(R.id.resolution_recyclerview);
        mResolutionRecyclerview.setLayoutManager(resolutionLinearLayoutManager);
        mResolutionRecyclerview.addItemDecoration(itemDecoration);
        mAudioResolutionAdapter = new AudioResolutionAdapter(getContext());
        mResolutionRecyclerview.setAdapter(mAudioResolutionAdapter);
        ((SimpleItemAnimator) mResolutionRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        int decorationHeight = getResources().getDimensionPixelSize(R.dimen.c_ui_space_22);
        LinearLayoutManager resourceLinearLayoutManager = new LinearLayoutManager(getContext());
        VerticalSpaceItemDecoration resourceItemDecoration = new VerticalSpaceItemDecoration(decorationHeight);
        mResourceRecyclerview = mRootView.findViewById(R.id.resource_recyclerview);
        mResourceRecyclerview.setLayoutManager(resourceLinearLayoutManager);
        mResourceRecyclerview.addItemDecoration(resourceItemDecoration);
        mPlaySourceAdapter = new PlaySourceAdapter(getContext());
        mResourceRecyclerview.setAdapter(mPlaySourceAdapter);
        ((SimpleItemAnimator) mResourceRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mResourceRecyclerview.scrollToPosition(0);

        mProgressBar = mRootView.findViewById(R.id.progressBar);
        // The spinner stays visible until updateSourceList gets a true result or an error; a null
        // or empty list leaves it shown.
        showProgressBar();

        // Initial focus goes to the language row.
        mAudioRecyclerview.requestFocus();
    }

    private void initListner() {
        mAudioLangAdapter.setOnItemClickLitener(new AudioLangAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, String language) {
                // The resolution row is refreshed first, so the key below uses the selection the
                // resolution adapter holds after taking the new list.
                List<String> resolutions = mResolutionUnderVideoMap.get(language);
                updateResolutionList(resolutions);
                // The key always contains "_", so it is never empty; a missing key passes null to
                // the source adapter.
                String key = language + "_" + mAudioResolutionAdapter.getCurrentSelectItem();
                if (!TextUtils.isEmpty(key)) {
                    updatePlaySourceList(mCloudPlaySourceDoMap.get(key));
                }

                if(!TextUtils.isEmpty(language)) {
                    // The language is reported in lower case under the "audio" control.
                    reportVideoControl("resources", "audio", language.toLowerCase());
                }
            }
        });
        mAudioResolutionAdapter.setOnItemClickLitener(new AudioResolutionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, String resolution) {
                // The key pairs the resolution just clicked with the language currently selected.
                String key = mAudioLangAdapter.getCurrentSelectItem() + "_" + resolution;
                if (!TextUtils.isEmpty(key)) {
                    updatePlaySourceList(mCloudPlaySourceDoMap.get(key));
                }

                if(!TextUtils.isEmpty(resolution)) {
                    reportVideoControl("resources", "resolution", resolution.toLowerCase());
                }
            }
        });
        mPlaySourceAdapter.setOnItemClickListener(new PlaySourceAdapter.OnPlayItemClickListener() {
            @Override
            public void onPlayItemClick(CloudPlaySource cloudPlaySource) {
                // With no action set, a source click does nothing and the dialog stays open.
                if(null != mItemClickAction) {
                    try {
                        // The callback gets the selected language and the clicked source; the
                        // resolution is not passed.
                        mItemClickAction.accept(mAudioLangAdapter.getCurrentSelectItem(), cloudPlaySource);
                        reportVideoControl("resources", "videoResource", cloudPlaySource.getResName());
                    } catch(Exception e){
                        e.printStackTrace();
                    } finally {
                        // The dialog closes even if accept throws; tracking is skipped in that
                        // case because it follows accept.
                        ResourceDialog.this.dismiss();
                    }
                }
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String lang = bundle.getString(RES_PLAY_LANG);
            if(lang != null) {
                // Only the first "_"-separated part is used as the language code.
                String[] strs = lang.split("_");
                mCurrentLang = strs[0];
            }
            mCurrentResolution = bundle.getString(RES_PLAY_RESOLUTION);
            Logger.i(TAG, "show dialog, lang: " + mCurrentLang + "---resolution: " + mCurrentResolution);
        }

        // A null or empty list skips grouping, so the lists stay empty and the spinner stays
        // visible.
        if (mMediaPlaySourceDoList != null && mMediaPlaySourceDoList.size() > 0) {
            updateSourceList(mMediaPlaySourceDoList);
        }
    }

    @SuppressLint("AutoDispose")
    public void updateSourceList(List<MediaPlaySource> mediaPlaySourceDoList) {
        //按语言和分辨率整理播放源，再刷新列表
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(mediaPlaySourceDoList == null || mediaPlaySourceDoList.size()==0) {
                    // A false result makes the Consumer do nothing at all.
                    emitter.onNext(false);
                    return;
                }

                List<String> videoLangList = new ArrayList<>();
                Map<String, List<CloudPlaySource>> cloudPlaySourceDoMap = new LinkedHashMap<>();
                Map<String, List<String>> resolutionUnderVideoMap = new LinkedHashMap<>();
                for (MediaPlaySource doInfo : mediaPlaySourceDoList) {
                    String videoLang = doInfo.getAudioName();
                    if(TextUtils.isEmpty(videoLang)) {
                        continue;
                    }

                    // Languages are matched in upper case: "en" becomes "EN". Several unlisted
                    // languages all become "OTHER", and their sources merge under the same keys.
                    String lang = videoLang.toUpperCase();
                    if(!PLAY_SOURCE_LIST.contains(lang)) {
                        lang = "OTHER";
                    }

                    List<MediaRez> mediaRezList = doInfo.getRezList();
                    // A language with no resolutions is skipped and does not appear in the
                    // language list.
                    if(mediaRezList == null || mediaRezList.size() <= 0) {
                        continue;
                    }
                    for(MediaRez mediaRez : mediaRezList) {
                        String resolution = mediaRez.getName();
                        List<CloudPlaySource> cloudPlaySources = mediaRez.getClouds();
                        // Resolutions without a name or without clouds add neither a resolution
                        // entry nor a source key.
                        if(TextUtils.isEmpty(resolution) || cloudPlaySources == null || cloudPlaySources.size()==0) {
                            continue;
                        }
                        // Example: EN with "1080P" then "1080p" yields the single entry "1080p" in
                        // EN's list.
                        if(!resolutionUnderVideoMap.containsKey(lang)) {
                            List<String> resolutions = new ArrayList<>();
                            resolutions.add(resolution.toLowerCase());
                            resolutionUnderVideoMap.put(lang, resolutions);
                        } else {
                            List<String> resolutions = resolutionUnderVideoMap.get(lang);
                            if(resolutions == null) {
                                resolutions = new ArrayList<>();
                                resolutions.add(resolution.toLowerCase());
                                resolutionUnderVideoMap.put(lang, resolutions);
                            } else {
                                if (!resolutions.contains(resolution.toLowerCase())) {
                                    resolutions.add(resolution.toLowerCase());
                                }
                            }
                        }

                        // Because the resolution is lower-cased, "1080P" and "1080p" under the
                        // same language share the key "EN_1080p".
                        String key = lang + "_" + resolution.toLowerCase();
                        if (cloudPlaySourceDoMap.get(key) == null) {
                            List<CloudPlaySource> doList = new ArrayList<>();
                            // Clouds are copied into a new list, so merging later entries never
                            // changes the MediaRez's own list.
                            doList.addAll(mediaRez.getClouds());
                            cloudPlaySourceDoMap.put(key, doList);
                        } else {
                            cloudPlaySourceDoMap.get(key).addAll(mediaRez.getClouds());
                        }
                    }

                    // A language is listed only once one of its resolutions has sources.
                    if (!videoLangList.contains(lang) && resolutionUnderVideoMap.containsKey(lang)) {
                        videoLangList.add(lang);
                    }
                }

                // Copies the map in the same insertion order; the resolution lists themselves are
                // shared, not copied.
                Map<String, List<String>> realResolutionUnderVideoMap = new LinkedHashMap<>();
                Iterator it = resolutionUnderVideoMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    realResolutionUnderVideoMap.put(entry.getKey().toString(), (List<String>) entry.getValue());
                }
                // The fields are swapped in only after the whole grouping is built, so the click
                // handlers see either the old maps or the new ones.
                mVideoLangList = videoLangList;
                mCloudPlaySourceDoMap = cloudPlaySourceDoMap;
                mResolutionUnderVideoMap = realResolutionUnderVideoMap;

                emitter.onNext(true);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean) {
                    // The key is built from the adapters' current selections, for example "EN_"
                    // plus "720p".
                    String selectPlaySourceKey = "";
                    if(mAudioLangAdapter != null) {
                        mAudioLangAdapter.updateDataList(mVideoLangList);
                        // Example: with list [EN, OTHER] and mCurrentLang "EN", index 0 is
                        // selected; otherwise the adapter's default selection stands.
                        if (!TextUtils.isEmpty(mCurrentLang) && mVideoLangList.contains(mCurrentLang)) {
                            int currentIndex = mVideoLangList.indexOf(mCurrentLang);
                            mAudioLangAdapter.setSelection(currentIndex);
                        }
                        selectPlaySourceKey += mAudioLangAdapter.getCurrentSelectItem() + "_";
                    }

                    if(mAudioResolutionAdapter != null && mResolutionUnderVideoMap != null) {
                        List<String> resolutionList = mResolutionUnderVideoMap.get(mAudioLangAdapter.getCurrentSelectItem());
                        mAudioResolutionAdapter.updateDataList(resolutionList);

                        // The requested resolution is lower-cased to match the stored form before
                        // its index is looked up.
                        if (!TextUtils.isEmpty(mCurrentResolution) && resolutionList.contains(mCurrentResolution.toLowerCase())) {
                            int currentIndex = resolutionList.indexOf(mCurrentResolution.toLowerCase());
                            mAudioResolutionAdapter.setSelection(currentIndex);
                        }

                        selectPlaySourceKey += mAudioResolutionAdapter.getCurrentSelectItem();
                    }

                    List<CloudPlaySource> playSourceDoList = mCloudPlaySourceDoMap.get(selectPlaySourceKey);
                    // When no sources exist for the chosen key, the source list keeps whatever it
                    // showed before.
                    if(mPlaySourceAdapter != null && !TextUtils.isEmpty(selectPlaySourceKey) && playSourceDoList != null && playSourceDoList.size()>0) {
                        updatePlaySourceList(playSourceDoList);
                    }

                    // A new data set always starts from the top of the source list.
                    mResourceRecyclerview.scrollToPosition(0);

                    hideProgressBar();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error still hides the spinner; it is printed, not rethrown.
                hideProgressBar();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The action is notified on every dismissal, including the one that follows a source
        // click.
        super.onDismiss(dialog);
        if (mItemClickAction != null) {
            mItemClickAction.onResDialogDismiss();
        }
    }

    /**
     * The null check covers calls made before initView has created the adapter.
     */
    private void updatePlaySourceList(List<CloudPlaySource> playSourceDoList) {
        if (mPlaySourceAdapter != null) {
            mPlaySourceAdapter.updateDataList(playSourceDoList);
        }
    }

    private void updateResolutionList(List<String> resolutions) {
        if (mAudioResolutionAdapter != null) {
            mAudioResolutionAdapter.updateDataList(resolutions);
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before a source is clicked to receive the choice; it also supplies the PlayInfo
     * that tracking needs.
     */
    public void setOnItemClickAciton(PlaySourceAction aciton) {
        mItemClickAction = aciton;
    }

    private void reportVideoControl(String controlType, String controlName, String controlAttribute) {
        // Tracking runs only when an action with a PlayInfo is set; failures are logged and do not
        // reach the caller.
        if (mItemClickAction != null && mItemClickAction.getPlayInfo()!= null) {
            PlayInfo playInfo = mItemClickAction.getPlayInfo();
            try {
                MfcTracking mfcTracking = TrackingService.get(MfcTracking.class);
                // Every event is sent with the fixed context "videoPlayback" along with the
                // title's ids, season and episode.
                mfcTracking.track_0504(playInfo.getTtid(),playInfo.getSeason(),playInfo.getEpisode(), playInfo.getTitle(),
                    playInfo.getVideoType(),
                    "videoPlayback",
                    controlType,
                    controlName,
                    controlAttribute);
            } catch (Exception e) {
                Logger.e(TAG, "report video control menu view failed!!!");
                e.printStackTrace();
            }
        }
    }
}
