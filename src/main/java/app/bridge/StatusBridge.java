/*
 * Declares an API of int lookups, string helpers and array queries, plus public int constants. The
 * constructor, getInstance and every method body all throw RuntimeException with the message
 * "Stub!". Only the constants carry usable values. Because they are compile-time constants,
 * callers get them inlined and never load the class at runtime. No member keeps state, and call
 * order does not matter, since any call fails the same way.
 */
package app.bridge;

import android.content.Context;

public class StatusBridge {
    /**
     * Negative codes run from -1 to -14 with no constant for -5 or -6, and the non-negative ones
     * are 0, 1, 3, 4, 7 and 8; look each value up here rather than assuming a continuous range.
     */
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_MINUS_4 = -4;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_MINUS_9 = -9;
    public static final int CODE_MINUS_10 = -10;
    public static final int CODE_MINUS_11 = -11;
    public static final int CODE_MINUS_12 = -12;
    public static final int CODE_MINUS_13 = -13;
    public static final int CODE_MINUS_14 = -14;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    /**
     * FLAG_1 has the same value as CODE_1, and CODE_0_SECOND and CODE_0_THIRD the same as CODE_0,
     * so a switch cannot list two of these as separate case labels, and a returned 1 or 0 cannot
     * tell the names apart.
     */
    public static final int FLAG_1 = 1;
    public static final int CODE_0_SECOND = 0;
    public static final int CODE_0_THIRD = 0;

    /**
     * Neither this public constructor nor getInstance ever yields an object, since both throw on
     * every call, so no instance method can be reached through them.
     */
    public StatusBridge() {
        throw new RuntimeException("Stub!");
    }

    public static StatusBridge getInstance(final Context context) {
        throw new RuntimeException("Stub!");
    }

    public int findIndex(final String value) {
        throw new RuntimeException("Stub!");
    }

    public int getCount() {
        throw new RuntimeException("Stub!");
    }

    public int findIndexIn(final String value, final String[] options) {
        throw new RuntimeException("Stub!");
    }

    /**
     * findIndexInRange and queryRange take a value, a string array, a length and a start, with
     * length before start, as listEntries does; keep that argument order when calling them.
     */
    public int findIndexInRange(final String value, final String[] options, final int length, final int start) {
        throw new RuntimeException("Stub!");
    }

    public int mapCode(final int value) {
        throw new RuntimeException("Stub!");
    }

    public int getCodeOffset(final int value) {
        throw new RuntimeException("Stub!");
    }

    public int boolToCode(final boolean value) {
        throw new RuntimeException("Stub!");
    }

    public int combineCodes(final int value1, final int value2) {
        throw new RuntimeException("Stub!");
    }

    public int queryRange(final String value, final String[] mapping, final int length, final int start) {
        throw new RuntimeException("Stub!");
    }

    public int getState() {
        throw new RuntimeException("Stub!");
    }

    public String getName() {
        throw new RuntimeException("Stub!");
    }

    public int getMode() {
        throw new RuntimeException("Stub!");
    }

    public int getLimit() {
        throw new RuntimeException("Stub!");
    }

    public String getPath() {
        throw new RuntimeException("Stub!");
    }

    public String resolvePath(final String value) {
        throw new RuntimeException("Stub!");
    }

    public String formatName(final String value, final int index) {
        throw new RuntimeException("Stub!");
    }

    public String encodeName(final String value) {
        throw new RuntimeException("Stub!");
    }

    public String readEntry(final String value1, final int value2) {
        throw new RuntimeException("Stub!");
    }

    public String[] listEntries(final int length, final int start) {
        throw new RuntimeException("Stub!");
    }

    public String getTag() {
        throw new RuntimeException("Stub!");
    }

    public int getFlags(final int length) {
        throw new RuntimeException("Stub!");
    }

    public int[] getSizes() {
        throw new RuntimeException("Stub!");
    }

    public int[] getLocations(final String value, final int length) {
        throw new RuntimeException("Stub!");
    }

    public int getVersion() {
        throw new RuntimeException("Stub!");
    }

    public String getLabel() {
        throw new RuntimeException("Stub!");
    }

    public String decodeBytes(final byte[] value) {
        throw new RuntimeException("Stub!");
    }

    public String trimValue(final String value) {
        throw new RuntimeException("Stub!");
    }

    public String normalizeName(final String value) {
        throw new RuntimeException("Stub!");
    }

    public int getId() {
        throw new RuntimeException("Stub!");
    }

    public int getOffset() {
        throw new RuntimeException("Stub!");
    }

    public int getLength() {
        throw new RuntimeException("Stub!");
    }

    public int getIndex() {
        throw new RuntimeException("Stub!");
    }

    public int parseIndex(final String value) {
        throw new RuntimeException("Stub!");
    }
}
