/*
 * Hands out the singleton only through the SessionStateManager interface, hiding the
 * implementation type.
 */
package com.taldevo.webphone.session;

public class SessionStateManagerProvider {
    public static SessionStateManager getInstance() {
        return SessionStateManagerImpl.getInstance();
    }
}
