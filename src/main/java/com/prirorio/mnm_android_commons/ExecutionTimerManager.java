/*
 * Declares a map from string keys to ExecutionTimer instances.
 */
package com.prirorio.mnm_android_commons;

import java.util.HashMap;

public class ExecutionTimerManager {

    private HashMap<String, ExecutionTimer> processes;
}
