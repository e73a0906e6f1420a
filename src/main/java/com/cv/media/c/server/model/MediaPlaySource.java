package com.cv.media.c.server.model;

import java.io.Serializable;
import java.util.List;

/**
 * The sources of one audio language, by resolution.
 */
public class MediaPlaySource implements Serializable {
    private String audioName;
    private List<MediaRez> rezList;

    public String getAudioName() {
        return audioName;
    }

    public List<MediaRez> getRezList() {
        return rezList;
    }
}
