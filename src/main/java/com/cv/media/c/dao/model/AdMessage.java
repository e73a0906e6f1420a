package com.cv.media.c.dao.model;

/**
 * One splash ad: its host's id and the address of its image.
 */
public class AdMessage {
    private String hostId;
    private String imagePath;

    public String getHostId() {
        return hostId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
