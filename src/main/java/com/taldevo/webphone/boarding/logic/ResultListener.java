/*
 * Lets a screen end with a result code and optional string data, or ask for a code to be
 * confirmed; the one-argument form passes null data.
 */
package com.taldevo.webphone.boarding.logic;

import java.util.Map;

public interface ResultListener {

    default void finishWithResult(int resultCode) {
        finishWithResult(resultCode, null);
    }

    void finishWithResult(int resultCode, @org.jetbrains.annotations.Nullable Map<String, String> data);

    void confirmCode(@org.jetbrains.annotations.NotNull String codeToConfirm);
}
