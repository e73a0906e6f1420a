package com.cv.media.m.player.play.listener;

import com.cv.media.c.server.model.CloudPlaySource;
import com.cv.media.c.server.model.PlayInfo;

/**
 * Handed in by the player: plays the source picked in the resource dialog.
 */
public interface PlaySourceAction {
    void accept(String lang, CloudPlaySource source);

    void onResDialogDismiss();

    /**
     * What is playing now, or null.
     */
    PlayInfo getPlayInfo();
}
