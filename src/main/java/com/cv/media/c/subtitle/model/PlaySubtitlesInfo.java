package com.cv.media.c.subtitle.model;

/**
 * One subtitle file offered for the video.
 */
public class PlaySubtitlesInfo {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
