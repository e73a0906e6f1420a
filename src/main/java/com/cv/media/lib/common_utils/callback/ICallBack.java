/*
 * One-argument callback; BasePresenter maps view event names to these.
 */
package com.cv.media.lib.common_utils.callback;

public interface ICallBack<T> {
    void call(T arg);
}
