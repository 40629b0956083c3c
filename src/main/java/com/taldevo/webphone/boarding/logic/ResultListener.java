package com.taldevo.webphone.boarding.logic;

import java.util.Map;

public interface ResultListener {

    /**
     * Shorthand for finishing with no extra data; passes null as the map.
     */
    default void finishWithResult(int resultCode) {
        finishWithResult(resultCode, null);
    }

    void finishWithResult(int resultCode, @w5.e_2 Map<String, String> data);

    void confirmCode(@w5.d_2 String codeToConfirm);
}
