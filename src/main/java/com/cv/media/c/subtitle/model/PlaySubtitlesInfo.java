package com.cv.media.c.subtitle.model;

import java.io.Serializable;

/**
 * One subtitle file offered for the video.
 */
public class PlaySubtitlesInfo implements Serializable {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
