package com.taldevo.proto.rpc;

/**
 * called whenever the pending data of a service grows or shrinks
 */
@FunctionalInterface
public interface IRpcServiceQosChangeListener {
    void onPendingDataChanged();
}
