/*
 * Each public track method flattens its arguments into name and value pairs. It passes them to
 * track, which writes them after the event id as one info-level log line.
 */
package com.cv.media.c.tracking;

import com.cv.media.lib.log.Logger;

/**
 * Builds tracking events from their arguments and writes them to the log; the analytics backend
 * is not part of this project.
 */
public class MfcTracking {
    private static final String TAG = "MfcTracking";

    public enum AdType {
        Splash
    }

    public enum ActionType {
        Exposure
    }

    /**
     * Ad event.
     */
    public void track_0903(String hostId, AdType adType, String adId, String adName, String page, ActionType actionType) {
        track("0903", "hostId", hostId, "adType", adType, "adId", adId, "adName", adName, "page", page,
                "action", actionType);
    }

    /**
     * Player control event.
     */
    public void track_0504(String ttid, int season, int episode, String title, int videoType, String page,
            String controlType, String controlName, String controlAttribute) {
        track("0504", "ttid", ttid, "season", season, "episode", episode, "title", title, "videoType", videoType,
                "page", page, "controlType", controlType, "controlName", controlName, "controlAttribute", controlAttribute);
    }

    /**
     * namesAndValues alternates names and values, so its length must be even, or namesAndValues[i
     * + 1] throws. Example: track("0903", "page", "home") logs "event 0903 page=home", and a null
     * value prints as "null".
     */
    private void track(String eventId, Object... namesAndValues) {
        StringBuilder event = new StringBuilder("event ").append(eventId);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            event.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        // The line is passed as the format with no arguments, so Logger logs it as given and a %
        // in a value is not read as a format code.
        Logger.i(TAG, event.toString());
    }
}
