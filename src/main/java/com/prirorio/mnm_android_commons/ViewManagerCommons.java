package com.prirorio.mnm_android_commons;

public class ViewManagerCommons {

    /**
     *
     * A sample method used for tests.
     *
     * @return True
     */
    public static boolean sampleMethodForTest() {
        // Always true.
        return true;
    }

    /**
     * A sample method used for tests.
     *
     * @return True
     */
    public static boolean sampleMethodForTestPleaseShowUp() {
        return true;
    }
}
