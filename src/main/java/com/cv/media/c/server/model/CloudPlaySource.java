/*
 * Holds one cloud source and can only be read. It has no setters or constructor, so its values
 * arrive only by deserialization or reflection. Its site, account, id, name, key and resolution
 * match the resource setters of PlayInfo.
 */
package com.cv.media.c.server.model;

import java.io.Serializable;

/**
 * One playable source of a video on a cloud site.
 */
public class CloudPlaySource implements Serializable {
    private String site;
    private String acct;
    private String resId;
    private String resName;
    private String resKey;
    private String resolution;

    public String getSite() {
        return site;
    }

    public String getAcct() {
        return acct;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getResKey() {
        return resKey;
    }

    public String getResolution() {
        return resolution;
    }
}
