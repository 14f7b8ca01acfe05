/*
 * Runs ScreenshotWatcher by hand, the way JUnit applies a rule. It wraps one statement that passes
 * and one that throws, then looks in the public Pictures screenshots folder for a non-empty PNG
 * for each. The activity is started first and closed only after both checks.
 */
package com.prirorio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.mnm_android_commons.screenshots.ScreenshotWatcher;

import java.io.File;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** ScreenshotWatcher, run as JUnit runs a rule, saves a PNG named after the test and its outcome. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotWatcherTest {

    @Test
    public void screenshotIsNamedAfterTestAndOutcome() throws Throwable {
        LotterySiteServer.startForApp();
        AppDriver app = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
        ScreenshotWatcher watcher = new ScreenshotWatcher();

        // The passing statement runs through the watcher with its own test description, which
        // supplies the name in the file.
        watcher.apply(statement(null), Description.createTestDescription(getClass(), "passingCheck")).evaluate();
        try {
            // The failing statement's AssertionError must come back out of evaluate.
            watcher.apply(statement(new AssertionError("fails on purpose")),
                    Description.createTestDescription(getClass(), "failingCheck")).evaluate();
            fail();
        } catch (AssertionError expected) {
            // The watcher hands the failure on after its screenshot.
        }

        // Both PNG checks below expect their files in this screenshots folder under the public
        // Pictures directory.
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshots");
        // The capture processor adds a unique suffix to the name.
        assertTrue(hasPng(screenshots, "com.prirorio.lottery_passingCheck_en-US_passed"));
        // The name ends in "fail" here and "passed" above, one for each outcome.
        assertTrue(hasPng(screenshots, "com.prirorio.lottery_failingCheck_en-US_fail"));
        app.close();
    }

    /**
     * A file matches only if it starts with the name plus "-", ends in .png and has a length above
     * zero, so an empty file does not count.
     */
    private static boolean hasPng(File directory, String name) {
        for (File file : directory.listFiles()) {
            if (file.getName().startsWith(name + "-") && file.getName().endsWith(".png") && file.length() > 0) return true;
        }
        return false;
    }

    /**
     * Builds a statement that does nothing when failure is null and throws the given error
     * otherwise.
     */
    private static Statement statement(AssertionError failure) {
        return new Statement() {
            @Override
            public void evaluate() {
                if (failure != null) throw failure;
            }
        };
    }
}
