/*
 * Creates trackers by class on first use and caches them under one lock.
 */
package com.cv.media.lib.tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each tracking class, made on first use.
 */
public final class TrackingService {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        // A failed creation caches nothing, so the next call tries again.
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor, as MfcTracking has.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create tracker " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }
}
