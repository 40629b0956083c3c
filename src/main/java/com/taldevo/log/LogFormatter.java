/*
 * redact ignores its argument and returns one fixed placeholder string; format returns the same
 * through redact.
 */
package com.taldevo.log;

public class LogFormatter {
    public static String redact(String string) {
        return " removed private info ";
    }

    public static String format(String string) {
        return redact(string);
    }
}
