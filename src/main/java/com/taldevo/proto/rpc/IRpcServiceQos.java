package com.taldevo.proto.rpc;

/**
 * a service's view of its pending outgoing data: whether sending more is advised, and who to tell
 * when the pending amount changes
 */
public interface IRpcServiceQos {
    boolean isSendingAdvised();
    void registerListener(IRpcServiceQosChangeListener listener);
    void unregisterListener(IRpcServiceQosChangeListener listener);
}
