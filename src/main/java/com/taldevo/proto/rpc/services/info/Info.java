/*
 * Defines the device-information RPC service on the protobuf service API, with five calls that
 * each take an Empty request and return their own response type. Server code either subclasses
 * Info and implements the five callback handlers, or wraps an Interface or BlockingInterface
 * implementation through the reflective factories. Client code reaches the same calls through Stub
 * or BlockingStub over a channel. Every path picks a call by its index in the service descriptor
 * read from InfoProtos, so indices 0 to 4 in the switches, stubs and prototype lookups must stay
 * in step with the order of methods in that descriptor.
 */
package com.taldevo.proto.rpc.services.info;

import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.BlockingService;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.google.protobuf.Service;
import com.google.protobuf.ServiceException;
import com.taldevo.proto.rpc.services.common.Empty;

/**
 * Subclasses supply only the five abstract handlers, because callMethod and the prototype lookups
 * are final and fix the index-to-handler mapping.
 */
public abstract class Info
        implements Service {
    /**
     * Protected, so instances come only from subclasses, such as the anonymous one in
     * newReflectiveService or Stub.
     */
    protected Info() {
    }

    /**
     * Takes service 0 of the file descriptor; the != checks below compare by identity and depend
     * on this returning the same object each time, which holds because InfoProtos keeps a single
     * static descriptor.
     */
    public static final Descriptors.ServiceDescriptor getDescriptor() {
        return InfoProtos.getDescriptor().getServices().get(0);
    }

    /**
     * Each call on the returned stub blocks on the channel until the response or a
     * ServiceException arrives.
     */
    public static BlockingInterface newBlockingStub(BlockingRpcChannel channel) {
        return new BlockingStub(channel);
    }

    /**
     * Unlike newReflectiveService, the handler's result is returned directly and failures surface
     * as ServiceException, with no callback involved.
     */
    public static BlockingService newReflectiveBlockingService(final BlockingInterface impl) {
        return new BlockingService() {
            public final Message callBlockingMethod(Descriptors.MethodDescriptor method, RpcController controller, Message request)
                    throws ServiceException {
                // Compares by reference, so a descriptor from any other service is rejected even
                // if its index lies in 0 to 4; otherwise it would run the wrong handler.
                if (method.getService() != Info.getDescriptor()) {
                    throw new IllegalArgumentException("Service.callBlockingMethod() given method descriptor for wrong service type.");
                }
                // Index order is getDeviceInformation, getCpu, getRam, getStorage, getBattery; the
                // Empty cast throws ClassCastException if a different message type is passed.
                switch (method.getIndex()) {
                    case 0:
                        return impl.getDeviceInformation(controller, (Empty) request);
                    case 1:
                        return impl.getCpu(controller, (Empty) request);
                    case 2:
                        return impl.getRam(controller, (Empty) request);
                    case 3:
                        return impl.getStorage(controller, (Empty) request);
                    case 4:
                        return impl.getBattery(controller, (Empty) request);
                }
                // Reached only for an index of 5 or more, which the five-method descriptor does
                // not produce.
                throw new AssertionError("Can't get here.");
            }

            public final Descriptors.ServiceDescriptor getDescriptorForType() {
                return Info.getDescriptor();
            }

            // All five calls take Empty, so every valid index yields the same default instance.
            public final Message getRequestPrototype(Descriptors.MethodDescriptor method) {
                if (method.getService() != Info.getDescriptor()) {
                    throw new IllegalArgumentException("Service.getRequestPrototype() given method descriptor for wrong service type.");
                }
                switch (method.getIndex()) {
                    case 0:
                        return Empty.getDefaultInstance();
                    case 1:
                        return Empty.getDefaultInstance();
                    case 2:
                        return Empty.getDefaultInstance();
                    case 3:
                        return Empty.getDefaultInstance();
                    case 4:
                        return Empty.getDefaultInstance();
                }
                throw new AssertionError("Can't get here.");
            }

            // Maps index to the default instance of that call's response type; for example, index
            // 2 yields the RamInfoResponse default.
            public final Message getResponsePrototype(Descriptors.MethodDescriptor method) {
                if (method.getService() != Info.getDescriptor()) {
                    throw new IllegalArgumentException("Service.getResponsePrototype() given method descriptor for wrong service type.");
                }
                switch (method.getIndex()) {
                    case 0:
                        return DeviceInfomation.getDefaultInstance();
                    case 1:
                        return CpuInfoResponse.getDefaultInstance();
                    case 2:
                        return RamInfoResponse.getDefaultInstance();
                    case 3:
                        return StorageInfoResponse.getDefaultInstance();
                    case 4:
                        return BatteryInfoResponse.getDefaultInstance();
                }
                throw new AssertionError("Can't get here.");
            }
        };
    }

    /**
     * The anonymous Info subclass inherits the final callMethod dispatch, and each override
     * forwards its arguments, callback included, to impl unchanged.
     */
    public static Service newReflectiveService(final Interface impl) {
        return new Info() {
            public void getDeviceInformation(RpcController controller, Empty request, RpcCallback<DeviceInfomation> done) {
                impl.getDeviceInformation(controller, request, done);
            }

            public void getCpu(RpcController controller, Empty request, RpcCallback<CpuInfoResponse> done) {
                impl.getCpu(controller, request, done);
            }

            public void getRam(RpcController controller, Empty request, RpcCallback<RamInfoResponse> done) {
                impl.getRam(controller, request, done);
            }

            public void getStorage(RpcController controller, Empty request, RpcCallback<StorageInfoResponse> done) {
                impl.getStorage(controller, request, done);
            }

            public void getBattery(RpcController controller, Empty request, RpcCallback<BatteryInfoResponse> done) {
                impl.getBattery(controller, request, done);
            }
        };
    }

    /**
     * Async counterpart of newBlockingStub; results arrive through the callback passed to each
     * call.
     */
    public static Stub newStub(RpcChannel channel) {
        return new Stub(channel);
    }

    /**
     * Results are delivered through done rather than returned, so a handler may complete after it
     * returns.
     */
    public abstract void getDeviceInformation(RpcController controller, Empty request, RpcCallback<DeviceInfomation> done);

    public abstract void getCpu(RpcController controller, Empty request, RpcCallback<CpuInfoResponse> done);

    public abstract void getRam(RpcController controller, Empty request, RpcCallback<RamInfoResponse> done);

    public abstract void getStorage(RpcController controller, Empty request, RpcCallback<StorageInfoResponse> done);

    public abstract void getBattery(RpcController controller, Empty request, RpcCallback<BatteryInfoResponse> done);

    /**
     * The typed callback comes from specializeCallback, an unchecked view of done; for example,
     * index 4 calls getBattery with done seen as RpcCallback<BatteryInfoResponse>, so a wrong
     * response type would surface only inside done.
     */
    public final void callMethod(Descriptors.MethodDescriptor method, RpcController controller, Message request, RpcCallback<Message> done) {
        if (method.getService() != getDescriptor()) {
            throw new IllegalArgumentException("Service.callMethod() given method descriptor for wrong service type.");
        }
        switch (method.getIndex()) {
            case 0:
                getDeviceInformation(controller, (Empty) request, RpcUtil.specializeCallback(done));
                return;
            case 1:
                getCpu(controller, (Empty) request, RpcUtil.specializeCallback(done));
                return;
            case 2:
                getRam(controller, (Empty) request, RpcUtil.specializeCallback(done));
                return;
            case 3:
                getStorage(controller, (Empty) request, RpcUtil.specializeCallback(done));
                return;
            case 4:
                getBattery(controller, (Empty) request, RpcUtil.specializeCallback(done));
                return;
        }
        throw new AssertionError("Can't get here.");
    }

    /**
     * Instance form of getDescriptor, required by the Service interface.
     */
    public final Descriptors.ServiceDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    /**
     * Same index table as the blocking service's copy; both must change together if a call's
     * request type changes.
     */
    public final Message getRequestPrototype(Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
            throw new IllegalArgumentException("Service.getRequestPrototype() given method descriptor for wrong service type.");
        }
        switch (method.getIndex()) {
            case 0:
                return Empty.getDefaultInstance();
            case 1:
                return Empty.getDefaultInstance();
            case 2:
                return Empty.getDefaultInstance();
            case 3:
                return Empty.getDefaultInstance();
            case 4:
                return Empty.getDefaultInstance();
        }
        throw new AssertionError("Can't get here.");
    }

    /**
     * Must stay aligned with the response types used by the stubs and handlers for each index.
     */
    public final Message getResponsePrototype(Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
            throw new IllegalArgumentException("Service.getResponsePrototype() given method descriptor for wrong service type.");
        }
        switch (method.getIndex()) {
            case 0:
                return DeviceInfomation.getDefaultInstance();
            case 1:
                return CpuInfoResponse.getDefaultInstance();
            case 2:
                return RamInfoResponse.getDefaultInstance();
            case 3:
                return StorageInfoResponse.getDefaultInstance();
            case 4:
                return BatteryInfoResponse.getDefaultInstance();
        }
        throw new AssertionError("Can't get here.");
    }

    /**
     * Each method fetches the method descriptor by the same index that the dispatchers use, passes
     * the response type's default instance as the prototype, and casts the channel's result to
     * that type.
     */
    private static final class BlockingStub
            implements Info.BlockingInterface {
        /**
         * Fixed at construction; every call from this stub goes through it.
         */
        private final BlockingRpcChannel channel;

        /**
         * Index 0 here must match case 0 in the dispatch switches.
         */
        public DeviceInfomation getDeviceInformation(RpcController controller, Empty request) throws ServiceException {
            return (DeviceInfomation) this.channel.callBlockingMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(0),
                    controller, request,
                    DeviceInfomation.getDefaultInstance());
        }

        /**
         * Index 1, the same slot as getCpu in the dispatchers.
         */
        public CpuInfoResponse getCpu(RpcController controller, Empty request) throws ServiceException {
            return (CpuInfoResponse) this.channel.callBlockingMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(1), controller,
                    request,
                    CpuInfoResponse.getDefaultInstance());
        }

        /**
         * Index 2, the same slot as getRam in the dispatchers.
         */
        public RamInfoResponse getRam(RpcController controller, Empty request) throws ServiceException {
            return (RamInfoResponse) this.channel.callBlockingMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(2), controller,
                    request,
                    RamInfoResponse.getDefaultInstance());
        }

        /**
         * Index 3, the same slot as getStorage in the dispatchers.
         */
        public StorageInfoResponse getStorage(RpcController controller, Empty request) throws ServiceException {
            return (StorageInfoResponse) this.channel.callBlockingMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(3), controller,
                    request,
                    StorageInfoResponse.getDefaultInstance());
        }

        /**
         * Index 4, the same slot as getBattery in the dispatchers.
         */
        public BatteryInfoResponse getBattery(RpcController controller, Empty request) throws ServiceException {
            return (BatteryInfoResponse) this.channel.callBlockingMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(4),
                    controller, request,
                    BatteryInfoResponse.getDefaultInstance());
        }

        private BlockingStub(BlockingRpcChannel channel) {
            this.channel = channel;
        }
    }

    /**
     * Because Stub extends Info, it can be passed wherever a Service is expected; callMethod on it
     * dispatches to these overrides, which forward over the channel instead of doing local work.
     */
    public static final class Stub
            extends Info
            implements Info.Interface {
        private final RpcChannel channel;

        private Stub(RpcChannel channel) {
            this.channel = channel;
        }

        /**
         * Returns the channel given to newStub, so callers can see which channel this stub sends
         * on.
         */
        public RpcChannel getChannel() {
            return this.channel;
        }

        /**
         * generalizeCallback widens done to RpcCallback<Message>; given the class and default
         * instance, a response of another message type is converted to DeviceInfomation by merging
         * it into a new builder before done sees it.
         */
        public void getDeviceInformation(RpcController controller, Empty request, RpcCallback<DeviceInfomation> done) {
            this.channel.callMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(0), controller, request,
                    DeviceInfomation.getDefaultInstance(),
                    RpcUtil.generalizeCallback(done, DeviceInfomation

                            .class, DeviceInfomation

                            .getDefaultInstance()));
        }

        public void getCpu(RpcController controller, Empty request, RpcCallback<CpuInfoResponse> done) {
            this.channel.callMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(1), controller, request,
                    CpuInfoResponse.getDefaultInstance(),
                    RpcUtil.generalizeCallback(done, CpuInfoResponse

                            .class, CpuInfoResponse

                            .getDefaultInstance()));
        }

        public void getRam(RpcController controller, Empty request, RpcCallback<RamInfoResponse> done) {
            this.channel.callMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(2), controller, request,
                    RamInfoResponse.getDefaultInstance(),
                    RpcUtil.generalizeCallback(done, RamInfoResponse

                            .class, RamInfoResponse

                            .getDefaultInstance()));
        }

        public void getStorage(RpcController controller, Empty request, RpcCallback<StorageInfoResponse> done) {
            this.channel.callMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(3), controller, request,
                    StorageInfoResponse.getDefaultInstance(),
                    RpcUtil.generalizeCallback(done, StorageInfoResponse

                            .class, StorageInfoResponse

                            .getDefaultInstance()));
        }

        public void getBattery(RpcController controller, Empty request, RpcCallback<BatteryInfoResponse> done) {
            this.channel.callMethod((Descriptors.MethodDescriptor) Info.getDescriptor().getMethods().get(4), controller, request,
                    BatteryInfoResponse.getDefaultInstance(),
                    RpcUtil.generalizeCallback(done, BatteryInfoResponse

                            .class, BatteryInfoResponse

                            .getDefaultInstance()));
        }
    }

    /**
     * Async contract wrapped by newReflectiveService on the server side and implemented by Stub on
     * the client side.
     */
    public static abstract interface Interface {
        public abstract void getDeviceInformation(RpcController controller, Empty request, RpcCallback<DeviceInfomation> done);

        public abstract void getCpu(RpcController controller, Empty request, RpcCallback<CpuInfoResponse> done);

        public abstract void getRam(RpcController controller, Empty request, RpcCallback<RamInfoResponse> done);

        public abstract void getStorage(RpcController controller, Empty request, RpcCallback<StorageInfoResponse> done);

        public abstract void getBattery(RpcController controller, Empty request, RpcCallback<BatteryInfoResponse> done);
    }

    /**
     * Sync contract implemented by BlockingStub for clients and wrapped by
     * newReflectiveBlockingService for servers.
     */
    public static abstract interface BlockingInterface {
        public abstract DeviceInfomation getDeviceInformation(RpcController controller, Empty request)
                throws ServiceException;

        public abstract CpuInfoResponse getCpu(RpcController controller, Empty request)
                throws ServiceException;

        public abstract RamInfoResponse getRam(RpcController controller, Empty request)
                throws ServiceException;

        public abstract StorageInfoResponse getStorage(RpcController controller, Empty request)
                throws ServiceException;

        public abstract BatteryInfoResponse getBattery(RpcController controller, Empty request)
                throws ServiceException;
    }
}
