/*
 * Contract for processing a code, reporting progress and outcome through the CodeCallback methods,
 * with disposal and access to the connect code type.
 */
package com.taldevo.webphone.webrtc;

public interface CodeHandler {

    void handleCode(String code, CodeCallback callback);

    void dispose();

    ConnectCodeType getType();

    interface CodeCallback {
        void onError(String error);

        void onSessionId(String sessionId);

        void onUserCode(String userCode);

        void onPending();

        void onComplete();

        void onCancel();
    }
}
