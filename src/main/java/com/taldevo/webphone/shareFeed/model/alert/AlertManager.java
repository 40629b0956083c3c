/*
 * Process-wide AlertDispatcher that holds at most one listener. A later setListener replaces the
 * earlier one, and notifications are dropped while none is set.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public class AlertManager implements AlertDispatcher {

    private static AlertManager instance;
    private AlertDispatcher.Listener listener;

    private AlertManager() {
    }

    /**
     * Lazily creates the single instance, taking the class lock only while the field is still
     * null.
     */
    public static AlertManager getInstance() {
        if (instance == null) {
            synchronized(AlertManager.class) {
                if (instance == null) {
                    instance = new AlertManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyListener(AlertType type) {
        // With no listener registered, the alert is discarded without any error.
        if (listener != null) {
            listener.onAlert(type);
        }
    }
}
