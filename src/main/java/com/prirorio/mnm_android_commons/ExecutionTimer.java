package com.prirorio.mnm_android_commons;

import android.util.Log;

/**
 *
 * Tries to identify how much time it takes to execute/complete any given process.
 *
 */

public class ExecutionTimer {

    private static String TAG = "ExecutionTimer";
    /**
     * startTime and endTime are static, so all instances share one timer; starting again
     * overwrites the previous start.
     */
    private static long startTime;
    private static long endTime;

    /**
     * Constructing an instance resets the shared timer for every caller.
     */
    public ExecutionTimer() {
        Log.d(TAG, "New ExecutionTimer created.");
        startTime = 0;
        endTime = 0;
    }

    /**
     *
     * Start a timer to calculate how long a process takes to complete.
     *
     * The output is logged in milliseconds.
     *
     */
    public static void startTimer() {
        Log.d(TAG, "startTimer()");
        startTime = System.nanoTime();
    }

    /**
     *
     * End a timer to calculate how long a process takes to complete and log the duration in milliseconds.
     *
     * @param processTag to identify the process you're checking the execution time for, in string format.
     */
    public static void endTimer(String processTag) {
        endTime = System.nanoTime();
        // nanoTime is used for the difference; dividing by 1,000,000 turns 2,500,000 ns into 2.5
        // ms.
        double durationMs = endTime - startTime;
        durationMs = durationMs / 1000000;
        Log.d(TAG, "Timer ended for " + processTag + ". {DURATION}: " + durationMs);
    }
}
