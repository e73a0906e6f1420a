/*
 * Fills a RecyclerView with audio language codes, showing each one as a text button whose
 * background depends on two flags: whether it is the selected row and whether it has focus. The
 * selected position is held in currentSelectItem. It changes through setSelection or a click, and
 * a click rebinds every row so the selected look moves before the raw list entry is passed to the
 * registered listener. updateDataList replaces the contents but leaves the selected index
 * untouched. getCurrentSelectItem reads the selected entry back in upper case, or returns null
 * when the index lies past the list end.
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
import com.cv.media.lib.common_utils.provider.ContextProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AudioLangAdapter extends RecyclerView.Adapter<AudioLangAdapter.ViewHolder> {

    private List<String> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private boolean isClicked = false;
    /**
     * Index into mData of the row drawn as selected. It starts at 0 and survives updateDataList.
     */
    private int currentSelectItem = 0;

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, then
     * redraws every row. The selection index is not changed.
     */
    public void updateDataList(List<String> dataList) {
        mData.clear();
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setSelection(int index) {
        if (index < 0 || index > mData.size()) {
            return;
        }
        currentSelectItem = index;
    }

    /**
     * Returns null for an empty list or an index at or past the end. For example, index 3 with a
     * 3-item list fails 3 <= 2.
     */
    public String getCurrentSelectItem() {
        String currentSelectLang = null;

        if (mData != null && currentSelectItem <= mData.size() - 1) {
            currentSelectLang = mData.get(currentSelectItem).toUpperCase();
        }
        return currentSelectLang;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, String text);
    }

    public AudioLangAdapter(Context context) {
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
        // Focus is requested before the background is chosen, so hasFocus() picks the focused
        // drawable when the request succeeds. The selected flag set here is what the focus
        // listener below reads later.
        if (currentSelectItem == position) {
            viewHolder.btnText.requestFocus();
            viewHolder.btnText.setBackgroundResource(viewHolder.btnText.hasFocus() ? R.drawable.m_player_bg_vod_dialog_item_selected_focus : R.drawable.m_player_bg_vod_dialog_item_selected);
            viewHolder.btnText.setSelected(true);
        } else {
            viewHolder.btnText.clearFocus();
            viewHolder.btnText.setBackgroundResource(viewHolder.btnText.hasFocus() ? R.drawable.m_player_bg_vod_dialog_item_unselected_focus : R.drawable.m_player_bg_vod_dialog_item_unselected);
            viewHolder.btnText.setSelected(false);
        }
        // StringUtils.upperCase gives null for a null entry, so the isEmpty check covers both null
        // and empty, and then no text is set on the row. "OTHER" in any letter case is shown as
        // the localized R.string.other instead of the code.
        String lan = StringUtils.upperCase(mData.get(position));
        if ("OTHER".equalsIgnoreCase(lan)) {
            viewHolder.btnText.setText(ContextProvider.getContext().getString(R.string.other));
        } else if(!TextUtils.isEmpty(lan)){
            viewHolder.btnText.setText(lan.toUpperCase());
        }
        if (mOnItemClickLitener != null) {
            viewHolder.btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding the whole range removes the selected look from the previous row
                    // and applies it to this one. The listener gets the entry as stored, not
                    // upper-cased.
                    currentSelectItem = position;
                    notifyItemRangeChanged(0, getItemCount());
                    mOnItemClickLitener.onItemClick(viewHolder.btnText, mData.get(position));
                }
            });
        }

        // Keeps the background in step with later focus changes, choosing among four drawables
        // from the selected flag and the new focus state.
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
