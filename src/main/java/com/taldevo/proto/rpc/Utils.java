/*
 * Helpers for the RPC server. They split a request's method string into service and method parts,
 * and classify requests as event registrations or no-response calls by name. They also supply a
 * controller that records a one-time failure and reports it through the response callback.
 */
package com.taldevo.proto.rpc;

import RPC.RpcProto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.google.protobuf.Service;

class Utils {

    /**
     * Matched case-insensitively against the start of the method part, so registerevent and
     * RegisterEventX both count.
     */
    private static final String EVENT_METHOD_PREFIX = "registerEvent";
    private static final String NO_RESPONSE_MESSAGE_NAME = "noresponse";

    public static ServerRpcController allocateController(){
        return new ServerRpcController();
    }

    /**
     * failed, errorText, reset and setFailed share the object's monitor over the failure fields.
     */
    static class ServerRpcController implements RpcController {
        /** these are the methods for implementing this SERVER side of things */
        RpcCallback<Message> mCallback;
        String mFailureReason;
        boolean mFailed = false;

        @Override
        synchronized public boolean failed() {
            return mFailed;
        }

        @Override
        synchronized public String errorText() {
            return mFailureReason;
        }

        /**
         * Cancellation is not supported: startCancel and notifyOnCancel do nothing, and isCanceled
         * is always false.
         */
        @Override
        public void startCancel() {

        }

        @Override
        synchronized public void reset() {
            mFailed = false;
            mFailureReason = null;
        }

        /**
         * Only the first call records a reason. It then runs the callback with null while holding
         * the lock, so setCallback must already have been called.
         */
        @Override
        synchronized public void setFailed(String s) {
            if(mFailed){
                // failure cannot be turned back
                return;
            }
            mFailed = true;
            mFailureReason = s;
            mCallback.run(null);
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void notifyOnCancel(RpcCallback<Object> rpcCallback) {

        }

        public void setCallback(RpcCallback<Message> callback){
            mCallback = callback;
        }
    }

    /**
     * Returns everything before the last dot: a.b.Svc.call gives a.b.Svc. Both call (no dot) and
     * .call throw an RpcException carrying the request.
     */
    public static String getServiceNameFromRequest(RpcProto.Request2 request) throws RpcException {
        String methodName = request.getMethod();
        int lastDotIndex = methodName.lastIndexOf(".");

        if (lastDotIndex == -1 || lastDotIndex == 0) {
            throw new RpcException("failed to find service name from method: " + methodName + " seq:" + request.getSeq(), request);
        }

        return methodName.substring(0, lastDotIndex);
    }

    /**
     * Returns everything after the last dot: a.b.Svc.call gives call. Both call and a.b.Svc.
     * throw.
     */
    public static String getMethodNameFromRequest(RpcProto.Request2 request) throws RpcException {
        String methodName = request.getMethod();
        int lastDotIndex = methodName.lastIndexOf(".");

        if (lastDotIndex == -1 || lastDotIndex == methodName.length()-1) {
            throw new RpcException("failed to find service name from method: " + methodName + " seq:" + request.getSeq(), request);
        }

        return methodName.substring(lastDotIndex + 1, methodName.length());
    }

    /**
     * a method does not require a response in case its response message type
     * is named "noresponse"
     */
    public static boolean isNoResponse(Service service, Descriptors.MethodDescriptor method){
        // Compares the response type's simple name, not its full name, case-insensitively, so
        // pkg.NoResponse and other.noresponse both match.
        boolean isNoResponse = service.getResponsePrototype(method)
                .getDescriptorForType()
                .getName()
                .toLowerCase()
                .equals(NO_RESPONSE_MESSAGE_NAME.toLowerCase())
                ;
        return isNoResponse;
    }

    public static boolean isRequestAnEvent(RpcProto.Request2 request) throws RpcException {
        String methodName = Utils.getMethodNameFromRequest(request).toLowerCase();
        return methodName.startsWith(EVENT_METHOD_PREFIX.toLowerCase());
    }
}
