/*
 * Typeface suppliers; each get() calls Typeface.create anew rather than returning one stored
 * instance.
 */
package com.cv.media.c.ui;

import android.graphics.Typeface;

import java.util.function.Supplier;

public final class Constants {
    public static final Supplier<Typeface> FONT_Regular = () -> Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Supplier<Typeface> FONT_Medium = () -> Typeface.create("sans-serif-medium", Typeface.NORMAL);
}
