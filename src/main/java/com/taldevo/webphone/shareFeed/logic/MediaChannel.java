/*
 * Contract for sending an item's text or typed media by string item id, with an observable boolean
 * state and per-item success marking.
 */
package com.taldevo.webphone.shareFeed.logic;

import com.taldevo.proto.rpc.services.media_type.MediaType;

public interface MediaChannel {
    void sendText(String itemId, String text);
    void sendMedia(String itemId, MediaType type);
    androidx.databinding.ObservableBoolean getState();
    void setItemState(String itemId, boolean success);
}
