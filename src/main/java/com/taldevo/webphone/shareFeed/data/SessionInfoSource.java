/*
 * Adapts a WebRtcSessionImpl to the Transport interface. Connection state, device id and name, and
 * the transfer signaling service are each read from the session this object creates for itself.
 */
package com.taldevo.webphone.shareFeed.data;

import com.taldevo.webphone.services.TransferSignalingImpl;
import com.taldevo.webphone.session.WebRtcSessionImpl;
import com.taldevo.webphone.shareFeed.logic.Transport;

public class SessionInfoSource implements Transport {
    /**
     * Each instance makes its own session object, and every Transport method delegates to it.
     */
    private WebRtcSessionImpl session = new WebRtcSessionImpl();

    @Override
    public boolean isConnected() {
        return session.isActive();
    }

    @Override
    public String getDeviceId() {
        return session.getDeviceId();
    }

    @Override
    public String getDeviceName() {
        return session.getDeviceName();
    }

    @Override
    public TransferSignalingImpl getMediaChannel() {
        return session.getService(TransferSignalingImpl.class);
    }
}
