/*
 * Reports that a view of the subtitle list gained or lost focus.
 */
package com.cv.media.c.subtitle.listener;

import android.view.View;

public interface OnSubListOnFocusListener {
    void onFocusChange(View view, boolean hasFocus);
}
