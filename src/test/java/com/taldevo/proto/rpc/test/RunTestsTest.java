package com.taldevo.proto.rpc.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The first commit's in-process loop: one round of Test.runTests, read back from its log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunTestsTest {

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void initLogger() throws Exception {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
        // The loop's lines are debug lines: an application started by an earlier test may have
        // set the level higher (its default, Info).
        Field level = Logger.class.getDeclaredField("level");
        level.setAccessible(true);
        ((AtomicReference<Logger.LogLevel>) level.get(null)).set(Logger.LogLevel.Debug);
    }

    private static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("rpcTest")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static boolean logged(String part) {
        for (String line : log()) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @org.junit.Test
    public void aRoundGetsTheRepliesEachCallExpects() throws Exception {
        String[] expected = {
                "got getContactByHandle response: contact {\n  handle: \"this is handle\"",
                "got OnContactChanged event: change: CONTACTCHANGE_REMOVED\nentry {\n  handle: \"handle:0\"",
                "got OnContactChanged event THAT SHOULD FAIL: null",
                "getHeaders successful call",
                "got response for sample service.",
        };

        new Test(RuntimeEnvironment.getApplication()).runTests();

        for (int i = 0; i < 6000 && !allLogged(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (String part : expected) {
            assertTrue("not in the log: " + part + "\n" + log(), logged(part));
        }
        assertFalse(logged("got a callback for an empty callback"));
    }

    private static boolean allLogged(String[] parts) {
        for (String part : parts) {
            if (!logged(part)) {
                return false;
            }
        }
        return true;
    }
}
