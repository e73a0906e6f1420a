/*
 * A callback that takes one value of type T and returns nothing.
 */
package com.cv.media.c.common.server;

public interface Action<T> {
    void call(T t);
}
