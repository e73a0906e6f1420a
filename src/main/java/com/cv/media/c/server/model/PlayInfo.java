/*
 * The video fields here have getters only, so they are filled by deserialization or reflection.
 * The resource fields have setters only, so they are filled by the caller once a source is picked.
 */
package com.cv.media.c.server.model;

/**
 * What is played: the video (ttid, season, episode, title, type) and the source picked for it.
 */
public class PlayInfo {
    private String ttid;
    /**
     * Season and episode are ints, so an absent value reads as 0.
     */
    private int season;
    private int episode;
    private String title;
    private int videoType;
    private String resourceSite;
    private String resourceAccount;
    private String resourceId;
    private String resourceName;
    private String decodeKey;
    private String extra1;
    private String audioLanguage;
    private String resolution;

    public String getTtid() {
        return ttid;
    }

    public int getSeason() {
        return season;
    }

    public int getEpisode() {
        return episode;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * None of the resource fields below has a getter, so only reflection, such as Gson's, can read
     * them back.
     */
    public void setResourceSite(String resourceSite) {
        this.resourceSite = resourceSite;
    }

    public void setResourceAccount(String resourceAccount) {
        this.resourceAccount = resourceAccount;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setDecodeKey(String decodeKey) {
        this.decodeKey = decodeKey;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
