package com.lorretec;

/**
 * The one-time init task that the first initApplication starts.
 */
public final class InitTask implements Runnable {

    @Override
    public final void run() {
        // Tests poll this flag, for up to about two seconds, to see that the task has run.
        AppUtils.initialized = true;
    }
}
