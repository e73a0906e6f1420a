/*
 * Feeds a ListView-style widget with episode rows built from a list of PlayInfo objects. Each row
 * shows an "S<season>E<episode>" label and the title, and only the row at currentPlayIndex gets
 * the highlight colour. The list and the highlighted index are both set in the constructor. Row
 * views are reused through a ViewHolder stored as the view's tag.
 */
package com.cv.media.m.player.play.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.PlayInfo;
import com.cv.media.c.ui.textview.RegularTextView;

import java.util.List;
import java.util.Locale;

public class PlayerVideoListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;
    private List<PlayInfo> playInfos;
    /**
     * Position whose title is drawn in the highlight colour. It is set only in the constructor.
     */
    private int currentPlayIndex;

    public PlayerVideoListAdapter(Context context, List<PlayInfo> data, int currentPlayIndex) {
        this.context = context;
        this.playInfos = data;
        this.currentPlayIndex = currentPlayIndex;
        this.mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return playInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return playInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing can be reused. The row is inflated once and its two
        // text views are cached in the tag, so later calls skip findViewById.
        if (convertView == null) {
            //设置ViewHolder
            convertView = mInflater.inflate(R.layout.m_player_layout_video_list_item, null);
            holder = new ViewHolder();
            holder.textTitle = convertView
                    .findViewById(R.id.pure_player_video_list_title);
            holder.textView = convertView
                    .findViewById(R.id.pure_player_video_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlayInfo movie = playInfos.get(position);
        // Formats with Locale.ENGLISH so the numbers use ASCII digits. For example, season 2,
        // episode 5 gives "S2E5".
        String itemMsg = String.format(Locale.ENGLISH, "S%dE%d", movie.getSeason(), movie.getEpisode());
        holder.textTitle.setText(itemMsg);
        holder.textView.setText(movie.getTitle());

        // Both branches set a colour because a reused view may still carry the highlight from the
        // row it showed before.
        if (currentPlayIndex == position) {
            holder.textView.setTextColor(
                    context.getResources().getColor(R.color.c_ui_item_border_color));
        } else {
            holder.textView.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    static class ViewHolder {

        public RegularTextView textView;
        public RegularTextView textTitle;
    }

}
