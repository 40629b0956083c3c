/*
 * Contract for observing and ending the current session; listener callbacks default to no-ops, so
 * implementers override only the transitions they need.
 */
package com.taldevo.webphone.session;

public interface SessionStateManager {

    public interface SessionStateListener {
        default void onConnected(boolean relay) {
        }

        default void onConnecting() {
        }


        default void onDisconnecting() {
        }

        default void onDisconnected() {
        }

    }

    void addListener(SessionStateListener listener);

    void disconnect();

    boolean isActive();

    boolean isConnected();


    void removeListener(SessionStateListener listener);

}
