/*
 * Keeps the language list by reference and one selected index; selecting, by code or by click,
 * redraws all buttons so only the one at the selected index shows as selected.
 */
package com.cv.media.m.player.subtitle.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;

import java.util.List;

/**
 * The subtitle language bar: one button per language, the selected one marked. A click selects
 * the button and tells the listener.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {

    private final List<String> mData;
    private final LayoutInflater mInflater;
    /**
     * -1 marks no button.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    /**
     * A null list shows no buttons.
     */
    public RecycleAdapter(Context context, List<String> data) {
        // Edits to the caller's list need a notify call to show.
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every button, since both the old and the new selected row need a new state.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.m_player_layout_sub_lang_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The layout's root must be a TextView for this cast.
        TextView button = (TextView) viewHolder.itemView;
        button.setText(mData.get(position));
        button.setSelected(position == selectedPosition);
        button.setOnClickListener(v -> {
            // Read at click time rather than the bound position, since rows may have moved since
            // binding; a holder with no position yields -1, which clears the mark and is passed
            // on.
            int clicked = viewHolder.getAdapterPosition();
            // Selection is set before the listener runs, so getSelectedPosition already returns
            // the clicked index inside the callback.
            setSelectedPosition(clicked);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(v, clicked);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
