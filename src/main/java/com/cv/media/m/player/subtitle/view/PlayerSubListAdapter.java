package com.cv.media.m.player.subtitle.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cv.media.aar.R;
import com.cv.media.c.subtitle.model.PlaySubtitlesInfo;

import java.util.List;
import java.util.Locale;

/**
 * The subtitle files, a row each as "(n) filename". The primary subtitle, the first of the list
 * as it was given, is shown in the highlight colour.
 */
public class PlayerSubListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater mInflater;
    private final List<PlaySubtitlesInfo> subtitlesInfos;
    private int primarySubtitlePosition = 0;

    /**
     * The list is kept by reference; downSize is not used by the list.
     */
    public PlayerSubListAdapter(Context context, List<PlaySubtitlesInfo> infos, long downSize) {
        this.context = context;
        this.subtitlesInfos = infos;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * After the list was changed in place, its new first entry is the primary subtitle.
     */
    public void resetPrimarySubtitlePosition() {
        primarySubtitlePosition = 0;
    }

    @Override
    public int getCount() {
        return subtitlesInfos == null ? 0 : subtitlesInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return subtitlesInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.m_player_layout_sub_list_item, parent, false));
        textView.setText(String.format(Locale.ENGLISH, "(%d) %s", position + 1, subtitlesInfos.get(position).getFilename()));
        textView.setTextColor(position == primarySubtitlePosition
                ? context.getResources().getColor(R.color.c_ui_item_border_color) : Color.WHITE);
        return textView;
    }
}
