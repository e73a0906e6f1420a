package com.cv.media.lib.common_utils.appinit;

/**
 * The app's start-up tasks. This project registers no normal task, so they are all finished: a
 * listener added is told so at once, and none is kept for later news.
 */
public class Initialization {
    private static final Initialization INSTANCE = new Initialization();

    public static Initialization getInstance() {
        return INSTANCE;
    }

    public void addListener(InitializationListener listener) {
        listener.onAllNormalTaskFinish();
    }

    public void removeListener(InitializationListener listener) {
    }

    public interface InitializationListener {
        void onAllNormalTaskFinish();

        void onNormalTasksFail();

        void onSituationTaskFinish(IInitializationSituationTask task);
    }
}
