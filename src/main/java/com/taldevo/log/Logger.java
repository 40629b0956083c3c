/*
 * Routes log calls through one process-wide sink and minimum level, set once by initialize. Each
 * level method first throws if no sink is set, then drops the message when the configured level's
 * ordinal is above its own, and otherwise forwards it to the matching LogSink method; the many
 * short-named methods below only delegate to these. The redact family turns any object into its
 * string, or a placeholder for null, and hands it to LogFormatter.redact.
 */
package com.taldevo.log;

import java.util.concurrent.atomic.AtomicReference;

public class Logger {

    /**
     * Declaration order is the filter order: a message passes when the configured level's ordinal
     * is at most its own. With level Warn (ordinal 3), debug (1) and info (2) return early while
     * warn and error (4) reach the sink; Off (5) drops everything and Trace (0) lets everything
     * through.
     */
    public enum LogLevel {
        Trace,
        Debug,
        Info,
        Warn,
        Error,
        Off
    }

    private static final String NOT_INITIALIZED_MESSAGE = "logger wasn't initialized.";
    /**
     * Both stay null until initialize; level must be non-null once a sink is set, since every
     * level method calls level.get().ordinal() right after the sink check.
     */
    private static AtomicReference<LogSink> sink = new AtomicReference<>();
    private static AtomicReference<LogLevel> level = new AtomicReference<>();
    /**
     * Guards the check-and-set in initialize so two racing callers cannot mix one call's sink with
     * the other's level.
     */
    private static final Object lock = new Object();

    /**
     * Throws RuntimeException before initialize; otherwise emits only when the configured level is
     * Trace or Debug.
     */
    public static void debug(String tag, String msg) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Debug.ordinal()) {
            return;
        }

        sink.get().debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Error.ordinal()) {
            return;
        }

        sink.get().error(tag, msg);
    }

    public static void errorWithException(String tag, String msg, Exception e) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Error.ordinal()) {
            return;
        }

        sink.get().errorWithException(tag, msg, e);
    }



    public static void info(String tag, String msg) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Info.ordinal()) {
            return;
        }

        sink.get().info(tag, msg);
    }

    /**
     * Only the first call that sets a non-null sink takes effect; later calls return without
     * touching sink or level. level is set before sink so any thread that sees a non-null sink
     * also sees its level.
     */
    public static void initialize(LogSink logSink, LogLevel logLevel) {
        synchronized (lock) {
            if (sink.get() != null) {
                return;
            }

            level.set(logLevel);
            sink.set(logSink);
        }
    }

    /**
     * Null becomes " null " before LogFormatter.redact, so this never dereferences null; the
     * result is whatever LogFormatter.redact returns for that string.
     */
    public static String redact(Object object) {
        String string = object != null ? object.toString() : " null ";
        return LogFormatter.redact(string);
    }

    /**
     * Writes one debug line per frame of the current thread's stack, so the whole trace is dropped
     * when the level is above Debug.
     */
    public static void logStackTrace(String tag) {
        final StackTraceElement trace[] = Thread.currentThread().getStackTrace();
        for (StackTraceElement traceElement : trace) {
            Logger.debug(tag, traceElement.toString());
        }
    }

    /**
     * Trace messages go to the sink's verbose method, the one level whose name differs between
     * Logger and LogSink.
     */
    public static void trace(String tag, String msg) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Trace.ordinal()) {
            return;
        }

        sink.get().verbose(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Warn.ordinal()) {
            return;
        }

        sink.get().warn(tag, msg);
    }

    public static void warnWithException(String tag, String msg, Exception e) {
        if (sink.get() == null){
            throw new RuntimeException(NOT_INITIALIZED_MESSAGE);
        }

        if (level.get().ordinal() > LogLevel.Warn.ordinal()) {
            return;
        }

        sink.get().warnWithException(tag, msg, e);
    }

    // The forms that the rest of the tree calls, each passing on to the declared method.

    public static void init(LogSink logSink, LogLevel logLevel) {
        initialize(logSink, logLevel);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void v(String tag, String msg) {
        trace(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        trace(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    /**
     * Uses the fixed tag "Logger" for callers that give none.
     */
    public static void warn(String msg) {
        warn("Logger", msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warning(String tag, String msg, Exception e) {
        warnWithException(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        errorWithException(tag, msg, e);
    }

    public static void error(String tag, String msg, Exception e) {
        errorWithException(tag, msg, e);
    }

    public static void exception(String tag, String msg, Exception e) {
        errorWithException(tag, msg, e);
    }

    public static void logException(String tag, String msg, Exception e) {
        errorWithException(tag, msg, e);
    }

    public static void logError(String tag, String msg, Exception e) {
        errorWithException(tag, msg, e);
    }

    public static String mask(Object object) {
        return redact(object);
    }

    public static String maskUri(Object uri) {
        return redact(uri);
    }

    public static String redactUri(Object uri) {
        return redact(uri);
    }

    public static String sanitize(Object object) {
        return redact(object);
    }

    public static String format(Object object) {
        return redact(object);
    }

    public static String formatList(Object list) {
        return redact(list);
    }

    public static String toLogString(Object object) {
        return redact(object);
    }

    public static String describe(Object object) {
        return redact(object);
    }

    /**
     * Implemented by the backend passed to initialize; each Logger level method calls exactly one
     * of these for a message that passes the level check.
     */
    public interface LogSink {
        void debug(String tag, String msg);
        void error(String tag, String msg);
        void errorWithException(String tag, String msg, Exception e);
        void info(String tag, String msg);
        void verbose(String tag, String msg);
        void warn(String tag, String msg);
        void warnWithException(String tag, String msg, Exception e);
    }
}
