/*
 * Fills a RecyclerView with audio resolution labels, drawing each as a text button whose
 * background reflects whether it is the selected row and whether it has focus. currentSelectItem
 * holds the selection. updateDataList resets it to the first entry, while setSelection and clicks
 * move it, and a click rebinds every row before reporting the raw entry to the listener.
 * getCurrentSelectItem returns the selected entry in lower case, or null when the index is past
 * the list end.
 */
package com.cv.media.m.player.play.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AudioResolutionAdapter extends RecyclerView.Adapter<AudioResolutionAdapter.ViewHolder> {

    private List<String> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private boolean isClicked = false;
    /**
     * Position drawn as selected, reset to 0 whenever the list is replaced.
     */
    private int currentSelectItem = 0;


    public void updateDataList(List<String> dataList) {
        mData.clear();
        mData.addAll(dataList);
        // A new list starts with its first entry selected, so a leftover index from a longer list
        // does not point past the end.
        currentSelectItem = 0;
        notifyDataSetChanged();
    }

    public void setSelection(int index) {
        if (index < 0 || index > mData.size()) {
            return;
        }
        currentSelectItem = index;
    }

    /**
     * Lower-cases the stored entry. For example, "1080P" comes back as "1080p". It returns null
     * when the index is at or beyond the size, including for an empty list.
     */
    public String getCurrentSelectItem() {
        String currentSelectRes = null;

        if (mData != null && currentSelectItem <= mData.size() - 1) {
            currentSelectRes = mData.get(currentSelectItem).toLowerCase();
        }

        return currentSelectRes;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, String text);
    }

    public AudioResolutionAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.m_player_layout_vod_dialog_audio_title_item,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.btnText = view.findViewById(R.id.btn_text);
        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Unlike focus handling elsewhere, this bind only reads the current focus to choose the
        // drawable and never requests or clears it.
        if (currentSelectItem == position) {
            viewHolder.btnText.setBackgroundResource(viewHolder.btnText.hasFocus() ? R.drawable.m_player_bg_vod_dialog_item_selected_focus : R.drawable.m_player_bg_vod_dialog_item_selected);
            viewHolder.btnText.setSelected(true);
        } else {
            viewHolder.btnText.setBackgroundResource(viewHolder.btnText.hasFocus() ? R.drawable.m_player_bg_vod_dialog_item_unselected_focus : R.drawable.m_player_bg_vod_dialog_item_unselected);
            viewHolder.btnText.setSelected(false);
        }
        // Upper-casing first turns a null entry into null for the isEmpty test, and the displayed
        // text then ends up lower case. For example, "Stereo" shows as "stereo".
        String resolution = StringUtils.upperCase(mData.get(position));
        if (!TextUtils.isEmpty(resolution)) {
            viewHolder.btnText.setText(resolution.toLowerCase());
        }
        if (mOnItemClickLitener != null) {
            viewHolder.btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding all rows moves the selected background to the clicked row. The
                    // listener is given the row's itemView and the unmodified entry.
                    currentSelectItem = position;
                    notifyItemRangeChanged(0, getItemCount());
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, mData.get(position));
                }
            });
        }
        // Updates the background when focus moves, combining the selected flag with the new focus
        // state to pick one of four drawables.
        viewHolder.btnText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                viewHolder.btnText.setBackgroundResource(viewHolder.btnText.isSelected() ? R.drawable.m_player_bg_vod_dialog_item_selected_focus : R.drawable.m_player_bg_vod_dialog_item_unselected_focus);
            } else {
                viewHolder.btnText.setBackgroundResource(viewHolder.btnText.isSelected() ? R.drawable.m_player_bg_vod_dialog_item_selected : R.drawable.m_player_bg_vod_dialog_item_unselected);
            }
        });
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView btnText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
