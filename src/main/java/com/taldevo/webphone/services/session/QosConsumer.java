package com.taldevo.webphone.services.session;

import com.taldevo.proto.rpc.IRpcServiceQos;

/**
 * A session service that paces what it sends by the QoS handle its server gave it on
 * registration.
 */
public interface QosConsumer {
    void setQos(IRpcServiceQos qos);
}
