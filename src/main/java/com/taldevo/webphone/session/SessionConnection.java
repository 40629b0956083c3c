/*
 * Named connection source whose listener is told when the connection changes.
 */
package com.taldevo.webphone.session;

public interface SessionConnection {

    public interface SessionConnectionListener {
        void onConnectionChanged();
    }

    String getName();

    void startListening(SessionConnectionListener sessionConnectionListener);

    void stopListening();
}
