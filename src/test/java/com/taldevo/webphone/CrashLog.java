package com.taldevo.webphone;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The phone's own last handler under the tests: an uncaught exception of any thread is printed
 * with its thread, as Android's runtime logs a FATAL EXCEPTION, and the process ends, as the phone
 * ends the app. Set before the app's own handler (mixpanel's), which hands on to it, so that a red
 * run names the exception rather than only the exit code 10.
 */
public class CrashLog extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace(System.out);
            System.out.flush();
            Runtime.getRuntime().halt(10);
        });
    }
}
