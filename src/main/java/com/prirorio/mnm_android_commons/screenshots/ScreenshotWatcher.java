/*
 * A JUnit rule that captures a PNG screenshot when each watched test ends, whether it passed or
 * failed. JUnit calls succeeded or failed after the test body runs. Both build a name from the
 * target app's package, the test method name, the first configured locale's language tag and a
 * pass or fail marker, then pass it to captureScreenshot, which captures the screen and processes
 * it through the androidx ScreenCapture API. The static helpers let a test pause before ending so
 * the screen can settle before the capture.
 */
package com.prirorio.mnm_android_commons.screenshots;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.screenshot.ScreenCapture;
import androidx.test.runner.screenshot.Screenshot;

import java.io.IOException;
import java.util.Locale;

import junit.framework.TestCase;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;

public class ScreenshotWatcher extends TestWatcher {

    private static final String TAG = "ScreenshotWatcher";

    @Override
    protected void succeeded(Description description) {
        captureScreenshot(getScreenshotName(description, true));

    }

    @Override
    protected void failed(Throwable e, Description description) {
        captureScreenshot(getScreenshotName(description, false));
    }


    private void captureScreenshot(String name) {
        Log.d(TAG, "captureScreenshot() called - name: " + name);
        ScreenCapture capture = Screenshot.capture();
        capture.setFormat(Bitmap.CompressFormat.PNG);
        capture.setName(name);
        try {
            capture.process();
        } catch (IOException e) {
            Log.e(TAG, "Capture Process Exception: " + e.getMessage());
            e.getStackTrace();
            // The IOException is wrapped in an unchecked exception so it can leave the TestWatcher
            // callback, whose signature cannot declare it.
            throw new IllegalStateException(e);
        }
    }

    private String getScreenshotName(Description description, boolean isSuccess) {
        Context context = InstrumentationRegistry.getInstrumentation().getTargetContext();
        String packageName = context.getPackageName();
        Locale locale = context.getResources().getConfiguration()
                .getLocales().get(0);
        String processStatus = null;
        if (isSuccess) {
            processStatus = "passed";
        } else {
            processStatus = "fail";
        }
        // For package a.b, method loginWorks and locale en-US, a passing test gives
        // a.b_loginWorks_en-US_passed.
        return packageName + "_" + description.getMethodName() + "_" + locale.toLanguageTag() + "_" + processStatus;
    }

    /**
     *
     * Finishes test so it marks a successful execution and add a delay of 500ms for screenshot to take action.
     *
     */
    public static void finishTestForScreenshot() {
        sleepTest(500);
        TestCase.assertTrue(true);
    }

    public static void sleepTest(int sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (Exception e) {
            Log.e(TAG, "There was a problem sleeping the execution: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
