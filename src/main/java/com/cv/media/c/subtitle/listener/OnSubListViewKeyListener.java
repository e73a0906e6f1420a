/*
 * Key callback for a subtitle list view, shaped like View.OnKeyListener's onKey.
 */
package com.cv.media.c.subtitle.listener;

import android.view.KeyEvent;
import android.view.View;

public interface OnSubListViewKeyListener {
    boolean onKey(View view, int keyCode, KeyEvent event);
}
