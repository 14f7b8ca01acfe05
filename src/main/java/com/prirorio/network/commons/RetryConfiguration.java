/*
 * Shared retry constants: an attempt limit plus a timeout floor and ceiling.
 */
package com.prirorio.network.commons;

public class RetryConfiguration {
    public static final int MAX_ATTEMPTS = 5;
    public static final int TIMEOUT_FLOOR = 250;
    public static final int TIMEOUT_CEILING = 400;
}
