package com.cv.media.lib.common_utils.appinit;

/**
 * A start-up task that runs on a given situation rather than with the normal tasks.
 */
public interface IInitializationSituationTask {
}
