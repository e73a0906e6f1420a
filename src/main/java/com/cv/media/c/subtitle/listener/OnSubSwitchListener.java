/*
 * Reports the subtitle switch toggling, with its new checked state.
 */
package com.cv.media.c.subtitle.listener;

import android.widget.CompoundButton;

public interface OnSubSwitchListener {
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
