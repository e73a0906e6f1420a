package com.cv.media.c.common;

/**
 * Focus events that a dialog hands back to the screen that opened it.
 */
public enum FocusEventType {
    SUBTITLES_DIALOG_BACK
}
