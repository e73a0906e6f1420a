/*
 * A TextView that sets the regular sans-serif typeface once construction is done.
 */
package com.cv.media.c.ui.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cv.media.c.ui.Constants;

/**
 * A TextView in the app's regular typeface.
 */
public class RegularTextView extends TextView {
    public RegularTextView(Context context) {
        this(context, null);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        // Defaults to the platform textViewStyle, so the view keeps normal TextView styling when
        // inflated.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so it overrides any typeface set by XML attributes or style.
        setTypeface(Constants.FONT_Regular.get());
    }
}
