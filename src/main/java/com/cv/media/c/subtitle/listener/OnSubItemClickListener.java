/*
 * Reports a click on the subtitle list item at position.
 */
package com.cv.media.c.subtitle.listener;

import android.view.View;

public interface OnSubItemClickListener {
    void onItemClickListener(View view, int position);
}
