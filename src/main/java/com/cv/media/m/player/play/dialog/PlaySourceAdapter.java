/*
 * Holds its own copy of the sources, binds each row's name and resolution, and sends clicks to
 * whichever listener is set when the click happens. updateDataList replaces the whole copy and
 * redraws every row, so callers that change their list must call it again.
 */
package com.cv.media.m.player.play.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cv.media.aar.R;
import com.cv.media.c.server.model.CloudPlaySource;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per play source, with its name and resolution; a click hands the source to the
 * listener.
 */
public class PlaySourceAdapter extends RecyclerView.Adapter<PlaySourceAdapter.ViewHolder> {

    /**
     * An owned copy: changes to the caller's list show only after updateDataList.
     */
    private final List<CloudPlaySource> mData = new ArrayList<>();
    private final LayoutInflater mInflater;
    private OnPlayItemClickListener mOnPlayItemClickListener;

    public interface OnPlayItemClickListener {
        void onPlayItemClick(CloudPlaySource cloudPlaySource);
    }

    public PlaySourceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list shows no rows.
     */
    public void updateDataList(List<CloudPlaySource> dataList) {
        // Cleared first so the new list never mixes with the old one.
        mData.clear();
        if (dataList != null) {
            mData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPlayItemClickListener listener) {
        mOnPlayItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.m_player_layout_play_source_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The source is captured for this binding; a rebound holder gets a new click handler for
        // its new source.
        CloudPlaySource source = mData.get(position);
        viewHolder.nameView.setText(source.getResName());
        viewHolder.resolutionView.setText(source.getResolution());
        viewHolder.itemView.setOnClickListener(v -> {
            // Read at click time, so a listener set after binding still applies, and a click
            // without one does nothing.
            if (mOnPlayItemClickListener != null) {
                mOnPlayItemClickListener.onPlayItemClick(source);
            }
        });
    }

    /**
     * Looks up both text views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView resolutionView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.play_source_name);
            resolutionView = itemView.findViewById(R.id.play_source_resolution);
        }
    }
}
