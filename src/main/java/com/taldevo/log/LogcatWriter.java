/*
 * Logger sink that forwards each call to android.util.Log at the matching priority; Logger.trace
 * arrives here as verbose and goes to Log.v, and the exception variants pass the exception so
 * logcat prints its stack trace.
 */
package com.taldevo.log;

import android.util.Log;

public class LogcatWriter implements Logger.LogSink {
    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void warnWithException(String tag, String message, Exception e) {
        Log.w(tag, message, e);
    }

    @Override
    public void errorWithException(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
