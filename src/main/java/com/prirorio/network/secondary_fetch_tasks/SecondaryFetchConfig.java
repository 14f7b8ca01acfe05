package com.prirorio.network.secondary_fetch_tasks;

/**
 * Wait budgets in milliseconds. For example, 20000 / 4000 allows five full-length page waits in
 * total.
 */
public class SecondaryFetchConfig {

    // milliseconds to wait for a single page call
    public static final int COUNTDOWN_MAX_WAIT_INDIVIDUAL = 4000;

    // milliseconds to wait TOTAL for every page call
    public static final int COUNTDOWN_MAX_WAIT_TOTAL = 20000;

    // milliseconds to sleep when no tasks are active
    public static final int COUNTDOWN_WAIT_INCREMENT = 200;
}
