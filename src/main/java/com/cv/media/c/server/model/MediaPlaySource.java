package com.cv.media.c.server.model;

import java.util.List;

/**
 * The sources of one audio language, by resolution.
 */
public class MediaPlaySource {
    private String audioName;
    private List<MediaRez> rezList;

    public String getAudioName() {
        return audioName;
    }

    public List<MediaRez> getRezList() {
        return rezList;
    }
}
