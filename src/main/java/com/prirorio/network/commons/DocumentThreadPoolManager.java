/*
 * Static factories that each return a new fixed-size ExecutorService, which the caller owns and
 * must shut down. Pool sizes are 1, 5, 20, or twice the processor count plus one.
 */
package com.prirorio.network.commons;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocumentThreadPoolManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 4 * 2 + 1 = 9 threads.
     */
    private static final int MAXIMUM_POOL_SIZE = (CPU_COUNT * 2) + 1;

    public static ExecutorService createSingularThreadpool() {
        return Executors.newFixedThreadPool(1);
    }

    public static ExecutorService createJavaThreadpool() {
        return Executors.newFixedThreadPool(5);
    }

    public static ExecutorService createAndroidThreadpool() {
        return Executors.newFixedThreadPool(MAXIMUM_POOL_SIZE);
    }

    public static ExecutorService createLargeThreadPool() {
        return Executors.newFixedThreadPool(20);
    }
}
