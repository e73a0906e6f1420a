/*
 * Receives the focus event that a dialog hands back to its opener.
 */
package com.cv.media.c.common.listener;

import com.cv.media.c.common.FocusEventType;

public interface OnFocusEventTypeListener {
    void onFocusEventType(FocusEventType type);
}
