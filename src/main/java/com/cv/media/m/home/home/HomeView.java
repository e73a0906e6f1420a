package com.cv.media.m.home.home;

/**
 * The home screen. Its presenter receives the HomeAPI that the splash prefetched, under
 * "KEY_HOME_API".
 */
public interface HomeView {
}
