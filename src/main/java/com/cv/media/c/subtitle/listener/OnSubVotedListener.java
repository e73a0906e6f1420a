/*
 * Reports a vote on one subtitle file with its score points.
 */
package com.cv.media.c.subtitle.listener;

import com.cv.media.c.subtitle.model.PlaySubtitlesInfo;

public interface OnSubVotedListener {
    void onVoted(PlaySubtitlesInfo info, int scorePoints);
}
