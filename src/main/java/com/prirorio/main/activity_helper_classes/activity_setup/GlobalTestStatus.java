/*
 * Reports whether Espresso classes are on the classpath, as a sign of running under tests. The
 * lookup runs only on the first call, and the synchronized method caches the result for every
 * later call.
 */
package com.prirorio.main.activity_helper_classes.activity_setup;

import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalTestStatus {
    private static AtomicBoolean isRunningTest;

    public synchronized static boolean isRunningTest() {
        if (null == isRunningTest) {
            boolean istest;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                istest = true;
            } catch (ClassNotFoundException e) {
                istest = false;
            }
            isRunningTest = new AtomicBoolean(istest);
        }
        return isRunningTest.get();
    }
}
