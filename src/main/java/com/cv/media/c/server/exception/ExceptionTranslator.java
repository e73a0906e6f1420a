package com.cv.media.c.server.exception;

import android.content.Context;

import com.cv.media.aar.R;

import java.io.IOException;

public final class ExceptionTranslator {
    /**
     * A message for the user: a network failure, or any other error.
     */
    public static String getErrorMessage(Throwable throwable, Context context) {
        return context.getString(throwable instanceof IOException ? R.string.error_network : R.string.error_unknown);
    }
}
