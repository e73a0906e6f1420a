package com.cv.media.c.tracking;

/**
 * The user-login flow, from splash to login, as a service-level flow of TrackingEvent_SLA.
 */
public class SLA_UserLogin {
}
