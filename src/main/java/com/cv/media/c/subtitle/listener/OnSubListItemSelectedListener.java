/*
 * Reports the subtitle list item that became selected, with AdapterView's usual arguments.
 */
package com.cv.media.c.subtitle.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnSubListItemSelectedListener {
    void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}
