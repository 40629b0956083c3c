/*
 * Null-tolerant string helpers and delimiter joins over arrays and iterables.
 */
package com.taldevo.utils;

import java.util.Iterator;

public class StringUtils {
    static public String toStringOrEmpty(final CharSequence text) {
        // Converts any CharSequence with toString and maps null to the empty string.
        return (text != null) ? text.toString() : "";
    }

    static public boolean equalsNullSafe(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    static public boolean isNullOrEmpty(final String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Puts the delimiter only between elements: {"a","b","c"} with "," gives "a,b,c"; an empty
     * array gives "".
     */
    static public String join(String[] array, String delimeter) {
        if (array.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            sb.append(delimeter);
            sb.append(array[i]);
        }
        return sb.toString();
    }

    static public String joinWithOptionalTrailing(Iterable<? extends CharSequence> elements,
                                                  String delimeter,
                                                  boolean trailing) {
        Iterator<? extends CharSequence> iter = elements.iterator();
        // An empty iterable returns "" even when trailing is true, so no lone delimiter is
        // produced.
        if (!iter.hasNext()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            sb.append(delimeter).append(iter.next());
        }

        // With trailing set, ["a","b"] and ";" give "a;b;".
        if (trailing) {
            sb.append(delimeter);
        }

        return sb.toString();
    }

    static public boolean contentEquals(String str1, String str2) {
        // Unlike equalsNullSafe, two nulls give false here, and a null on either side always does.
        return (str1 != null) && (str2 != null) && str2.contentEquals(str1);
    }

    static public String emptyIfNull(String str) {
        return (str != null) ? str : "";
    }
}
