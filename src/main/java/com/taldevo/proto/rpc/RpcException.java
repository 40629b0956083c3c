package com.taldevo.proto.rpc;

import RPC.RpcProto;

/**
 * a rpc exception is thrown when a problem arrives with regards to parsing the remote call
 * request
 */
class RpcException extends Exception{
    RpcException(String s) {
        super(s);
    }
    /**
     * Keeps the request so the error reply can reuse its seq.
     */
    RpcException(String s, RpcProto.Request2 req) {
        super(s);
        mRequest = req;
    }

    public RpcProto.Request2 getRequest() {return mRequest;}

    RpcProto.Request2 mRequest;
}
