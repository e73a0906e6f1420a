/*
 * A TextView that sets the medium sans-serif typeface once construction is done.
 */
package com.cv.media.c.ui.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cv.media.c.ui.Constants;

/**
 * A TextView in the app's medium typeface.
 */
public class MediumTextView extends TextView {
    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        // Defaults to the platform textViewStyle, so the view keeps normal TextView styling when
        // inflated.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so it overrides any typeface set by XML attributes or style.
        setTypeface(Constants.FONT_Medium.get());
    }
}
