/*
 * One resolution name with its cloud sources; MediaPlaySource holds a list of these for each audio
 * language.
 */
package com.cv.media.c.server.model;

import java.io.Serializable;
import java.util.List;

/**
 * The sources of one resolution.
 */
public class MediaRez implements Serializable {
    private String name;
    private List<CloudPlaySource> clouds;

    public String getName() {
        return name;
    }

    public List<CloudPlaySource> getClouds() {
        return clouds;
    }
}
