package com.cv.media.c.tracking.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a step of a service-level flow for tracking. Only a declaration here: nothing weaves it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface TrackingEvent_SLA {
    Class<?> sla();

    String event();

    String reason() default "";
}
