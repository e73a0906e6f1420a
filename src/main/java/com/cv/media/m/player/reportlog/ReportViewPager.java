/*
 * A plain ViewPager with the code and layout-inflation constructors and no added behaviour.
 */
package com.cv.media.m.player.reportlog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pages of the report dialog.
 */
public class ReportViewPager extends ViewPager {
    public ReportViewPager(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML layouts.
     */
    public ReportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
