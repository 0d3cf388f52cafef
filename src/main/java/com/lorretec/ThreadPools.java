/*
 * Hands out one shared cached thread pool, which makes threads on demand and reuses idle ones,
 * under the type code -2; any other code throws.
 */
package com.lorretec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    private static final ExecutorService CACHED = Executors.newCachedThreadPool();

    // Type -2 is the one shared cached thread pool.
    public static ExecutorService getExecutor(int type) {
        if (type != -2) {
            throw new IllegalArgumentException("unknown pool type " + type);
        }
        return CACHED;
    }
}
