/*
 * Subclasses the player's source list for the detail page, taking an initial list and a listener
 * type of its own that it wraps into the parent's listener.
 */
package com.cv.media.m.meta.vod.detail.playsource;

import android.content.Context;

import com.cv.media.c.server.model.CloudPlaySource;

import java.util.List;

/**
 * The player's source list, for the detail page's play source dialog.
 */
public class PlaySourceAdapter extends com.cv.media.m.player.play.dialog.PlaySourceAdapter {

    public interface OnItemClickListener {
        void onItemClick(CloudPlaySource playSource);
    }

    public PlaySourceAdapter(Context context) {
        super(context);
    }

    public PlaySourceAdapter(Context context, List<CloudPlaySource> list) {
        super(context);
        updateDataList(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The cast picks the inherited overload, not this method.
        setOnItemClickListener((OnPlayItemClickListener) listener::onItemClick);
    }
}
