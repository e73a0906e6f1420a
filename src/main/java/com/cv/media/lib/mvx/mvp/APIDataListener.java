/*
 * Result callback of an API call: one value, or its failure.
 */
package com.cv.media.lib.mvx.mvp;

public interface APIDataListener<T> {
    void onSuccess(T result);

    void onError(Throwable exception);
}
