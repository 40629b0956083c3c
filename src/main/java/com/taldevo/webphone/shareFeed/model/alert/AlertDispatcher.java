/*
 * Contract for a single-listener alert channel: a listener is set or cleared, and notifyListener
 * forwards an alert type to it.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public interface AlertDispatcher {

    void clearListener();

    void setListener(Listener listener);

    void notifyListener(AlertType type);

    interface Listener {
        void onAlert(AlertType type);
    }

}
