/*
 * Reports a change of subtitle selection with the new and previous index.
 */
package com.cv.media.c.subtitle.listener;

public interface OnSubSelectedListener {
    void onSelected(int newIndex, int oldIndex);
}
