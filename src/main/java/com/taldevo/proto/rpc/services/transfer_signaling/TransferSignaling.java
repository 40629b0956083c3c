/*
 * Exposes one protobuf RPC service of twelve upload and download signalling calls in two styles:
 * callback-based through Interface and TransferSignaling itself, and blocking through
 * BlockingInterface. Every path picks a call by its method descriptor's index, 0 to 11, taken from
 * the first service of TransferSignalingProtos. The dispatch switches, the request and response
 * prototype tables, and the hard-coded indices in Stub and BlockingStub form one mapping that must
 * stay in step. Client stubs send each call to a channel. The reflective factories wrap a user
 * implementation so that a server can dispatch to it by descriptor.
 */
package com.taldevo.proto.rpc.services.transfer_signaling;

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
import com.taldevo.proto.rpc.services.common.NoResponse;

/**
 * Callback-style service base: implementations supply the twelve abstract methods, and the final
 * callMethod routes a descriptor-chosen call to them after casting the request and adapting the
 * callback. Stub and the object returned by newReflectiveService are its only subclasses here.
 */
public abstract class TransferSignaling
    implements Service {
  /**
   * Protected so that only subclasses, such as Stub or the anonymous wrapper from
   * newReflectiveService, can be created.
   */
  protected TransferSignaling() {}
  
  /**
   * Synchronous form of the service: each method returns its response directly or throws
   * ServiceException. It is implemented by BlockingStub on the client side and adapted for servers
   * by newReflectiveBlockingService. Declaration order here does not match the descriptor indices;
   * for example, cancelUpload is declared first but has index 1.
   */
  public interface BlockingInterface {
    public abstract Empty cancelUpload(RpcController controller, CancelUploadRequest request)
      throws ServiceException;
    
    public abstract Empty startDownload(RpcController controller, StartDownloadRequest request)
      throws ServiceException;
    
    public abstract Empty triggerUploadAction(RpcController controller, UploadActionTriggerRequest request)
      throws ServiceException;
    
    /**
     * Takes an Empty request and returns a TransferProgressReport. It is dispatched as index 11,
     * the last entry in every table.
     */
    public abstract TransferProgressReport registerEventOnUploadProgressReport(RpcController controller, Empty request)
      throws ServiceException;
    
    public abstract Empty deleteFiles(RpcController controller, DeleteFilesRequest request)
      throws ServiceException;
    
    public abstract CreateDownloadTrigger registerEventOnDownloadTrigger(RpcController controller, Empty request)
      throws ServiceException;
    
    public abstract Empty cancelDownload(RpcController controller, CancelDownloadRequest request)
      throws ServiceException;
    
    public abstract CreateUploadResponse createUpload(RpcController controller, CreateUploadRequest request)
      throws ServiceException;
    
    public abstract Empty reportDownloadEnded(RpcController controller, DownloadEndedReport request)
      throws ServiceException;
    
    public abstract CancelTrigger registerEventOnCancelTrigger(RpcController controller, Empty request)
      throws ServiceException;
    
    public abstract CreateDownloadResponse createDownload(RpcController controller, CreateDownloadRequest request)
      throws ServiceException;
    
    /**
     * Answers with NoResponse rather than Empty, unlike the other non-register calls that carry no
     * payload; index 7 in every table.
     */
    public abstract NoResponse reportDownloadProgress(RpcController controller, TransferProgressReport request)
      throws ServiceException;
  }
  
  /**
   * Asynchronous form of the same twelve calls: the result is delivered through done instead of
   * being returned. newReflectiveService turns an implementation into a Service.
   */
  public interface Interface {
    public abstract void cancelUpload(RpcController controller, CancelUploadRequest request, RpcCallback<Empty> done);
    
    public abstract void startDownload(RpcController controller, StartDownloadRequest request, RpcCallback<Empty> done);
    
    public abstract void triggerUploadAction(RpcController controller, UploadActionTriggerRequest request, RpcCallback<Empty> done);
    
    public abstract void registerEventOnUploadProgressReport(RpcController controller, Empty request, RpcCallback<TransferProgressReport> done);
    
    public abstract void deleteFiles(RpcController controller, DeleteFilesRequest request, RpcCallback<Empty> done);
    
    public abstract void registerEventOnDownloadTrigger(RpcController controller, Empty request, RpcCallback<CreateDownloadTrigger> done);
    
    public abstract void cancelDownload(RpcController controller, CancelDownloadRequest request, RpcCallback<Empty> done);
    
    public abstract void createUpload(RpcController controller, CreateUploadRequest request, RpcCallback<CreateUploadResponse> done);
    
    public abstract void reportDownloadEnded(RpcController controller, DownloadEndedReport request, RpcCallback<Empty> done);
    
    public abstract void registerEventOnCancelTrigger(RpcController controller, Empty request, RpcCallback<CancelTrigger> done);
    
    public abstract void createDownload(RpcController controller, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done);
    
    public abstract void reportDownloadProgress(RpcController controller, TransferProgressReport request, RpcCallback<NoResponse> done);
  }
  
  /**
   * Looks up the service by position 0 in the file descriptor. The identity checks against this
   * value rely on it returning the same descriptor instance on each call.
   */
  public static final Descriptors.ServiceDescriptor getDescriptor() {
    return TransferSignalingProtos.getDescriptor().getServices().get(0);
  }
  
  /**
   * Returns a BlockingStub bound to channel. No call is made until one of the stub's methods runs.
   */
  public static BlockingInterface newBlockingStub(BlockingRpcChannel channel) {
    return new BlockingStub(channel);
  }
  
  /**
   * Adapts a BlockingInterface into a BlockingService, so a server can dispatch by descriptor and
   * can build request and response messages from the prototypes before invoking impl.
   */
  public static BlockingService newReflectiveBlockingService(final BlockingInterface impl) {
    return 
      new BlockingService() {
        public final Descriptors.ServiceDescriptor getDescriptorForType() {
          return TransferSignaling.getDescriptor();
        }
        
        // Routes a call to impl by method index and returns impl's response unchanged. A request
        // of the wrong message type for the index fails at the cast with ClassCastException.
        public final Message callBlockingMethod(Descriptors.MethodDescriptor method, RpcController controller, Message request)
            throws ServiceException {
          // Compared by reference, not by name: a descriptor for a different service throws
          // IllegalArgumentException before any cast is attempted.
          if (method.getService() != getDescriptor()) {
            throw new IllegalArgumentException("Service.callBlockingMethod() given method descriptor for wrong service type.");
          }
          // The index is the method's position in the service descriptor. For example, index 3
          // casts to CreateDownloadRequest and calls impl.createDownload. Cases 9 to 11 all take
          // Empty, so only the index tells them apart.
          switch(method.getIndex()) {
            case 0:
              return impl.createUpload(controller, (CreateUploadRequest)request);
            case 1:
              return impl.cancelUpload(controller, (CancelUploadRequest)request);
            case 2:
              return impl.triggerUploadAction(controller, (UploadActionTriggerRequest)request);
            case 3:
              return impl.createDownload(controller, (CreateDownloadRequest)request);
            case 4:
              return impl.startDownload(controller, (StartDownloadRequest)request);
            case 5:
              return impl.cancelDownload(controller, (CancelDownloadRequest)request);
            case 6:
              return impl.deleteFiles(controller, (DeleteFilesRequest)request);
            case 7:
              return impl.reportDownloadProgress(controller, (TransferProgressReport)request);
            case 8:
              return impl.reportDownloadEnded(controller, (DownloadEndedReport)request);
            case 9:
              return impl.registerEventOnDownloadTrigger(controller, (Empty)request);
            case 10:
              return impl.registerEventOnCancelTrigger(controller, (Empty)request);
            case 11:
              return impl.registerEventOnUploadProgressReport(controller, (Empty)request);
          }
          
          // Reached only for an index outside 0 to 11, which the service check above leaves
          // possible only if the descriptor has more methods than this switch handles.
          throw new AssertionError("Can't get here.");
        }
        
        // Gives the default instance of each method's request type, which a server can use to
        // parse incoming bytes. The order must match the casts in callBlockingMethod; for example,
        // index 7 yields TransferProgressReport, the same type the dispatch casts to.
        public final Message getRequestPrototype(Descriptors.MethodDescriptor method) {
          if (method.getService() != getDescriptor()) {
            throw new IllegalArgumentException("Service.getRequestPrototype() given method descriptor for wrong service type.");
          }
          switch(method.getIndex()) {
            case 0:
              return CreateUploadRequest.getDefaultInstance();
            case 1:
              return CancelUploadRequest.getDefaultInstance();
            case 2:
              return UploadActionTriggerRequest.getDefaultInstance();
            case 3:
              return CreateDownloadRequest.getDefaultInstance();
            case 4:
              return StartDownloadRequest.getDefaultInstance();
            case 5:
              return CancelDownloadRequest.getDefaultInstance();
            case 6:
              return DeleteFilesRequest.getDefaultInstance();
            case 7:
              return TransferProgressReport.getDefaultInstance();
            case 8:
              return DownloadEndedReport.getDefaultInstance();
            case 9:
              return Empty.getDefaultInstance();
            case 10:
              return Empty.getDefaultInstance();
            case 11:
              return Empty.getDefaultInstance();
          }
          
          throw new AssertionError("Can't get here.");
        }
        
        // Default instance of each method's response type, in the same index order. Indices 9 to
        // 11 yield the event messages, and index 7 yields NoResponse.
        public final Message getResponsePrototype(Descriptors.MethodDescriptor method) {
          if (method.getService() != getDescriptor()) {
            throw new IllegalArgumentException("Service.getResponsePrototype() given method descriptor for wrong service type.");
          }
          switch(method.getIndex()) {
            case 0:
              return CreateUploadResponse.getDefaultInstance();
            case 1:
              return Empty.getDefaultInstance();
            case 2:
              return Empty.getDefaultInstance();
            case 3:
              return CreateDownloadResponse.getDefaultInstance();
            case 4:
              return Empty.getDefaultInstance();
            case 5:
              return Empty.getDefaultInstance();
            case 6:
              return Empty.getDefaultInstance();
            case 7:
              return NoResponse.getDefaultInstance();
            case 8:
              return Empty.getDefaultInstance();
            case 9:
              return CreateDownloadTrigger.getDefaultInstance();
            case 10:
              return CancelTrigger.getDefaultInstance();
            case 11:
              return TransferProgressReport.getDefaultInstance();
          }
          
          throw new AssertionError("Can't get here.");
        }
      };
  }
  
  /**
   * Adapts an Interface into a Service by subclassing TransferSignaling: the inherited callMethod
   * does the index dispatch and casting, then reaches these overrides, which pass controller,
   * request and done to impl unchanged.
   */
  public static Service newReflectiveService(final Interface impl) {
    return 
      new TransferSignaling() {
        // Pure delegation: no validation or callback handling happens here, so impl alone decides
        // when, or whether, done is invoked.
        public void cancelUpload(RpcController controller, CancelUploadRequest request, RpcCallback<Empty> done)
        {
          impl.cancelUpload(controller, request, done);
        }
        
        public void startDownload(RpcController controller, StartDownloadRequest request, RpcCallback<Empty> done)
        {
          impl.startDownload(controller, request, done);
        }
        
        public void triggerUploadAction(RpcController controller, UploadActionTriggerRequest request, RpcCallback<Empty> done)
        {
          impl.triggerUploadAction(controller, request, done);
        }
        
        public void registerEventOnUploadProgressReport(RpcController controller, Empty request, RpcCallback<TransferProgressReport> done)
        {
          impl.registerEventOnUploadProgressReport(controller, request, done);
        }
        
        public void deleteFiles(RpcController controller, DeleteFilesRequest request, RpcCallback<Empty> done)
        {
          impl.deleteFiles(controller, request, done);
        }
        
        public void registerEventOnDownloadTrigger(RpcController controller, Empty request, RpcCallback<CreateDownloadTrigger> done)
        {
          impl.registerEventOnDownloadTrigger(controller, request, done);
        }
        
        public void cancelDownload(RpcController controller, CancelDownloadRequest request, RpcCallback<Empty> done)
        {
          impl.cancelDownload(controller, request, done);
        }
        
        public void createUpload(RpcController controller, CreateUploadRequest request, RpcCallback<CreateUploadResponse> done)
        {
          impl.createUpload(controller, request, done);
        }
        
        public void reportDownloadEnded(RpcController controller, DownloadEndedReport request, RpcCallback<Empty> done)
        {
          impl.reportDownloadEnded(controller, request, done);
        }
        
        public void registerEventOnCancelTrigger(RpcController controller, Empty request, RpcCallback<CancelTrigger> done)
        {
          impl.registerEventOnCancelTrigger(controller, request, done);
        }
        
        public void createDownload(RpcController controller, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done)
        {
          impl.createDownload(controller, request, done);
        }
        
        public void reportDownloadProgress(RpcController controller, TransferProgressReport request, RpcCallback<NoResponse> done)
        {
          impl.reportDownloadProgress(controller, request, done);
        }
      };
  }
  
  /**
   * Returns a callback-style client bound to channel. The same Stub also works as a Service
   * through the inherited callMethod.
   */
  public static Stub newStub(RpcChannel channel) {
    return new Stub(channel);
  }
  
  /**
   * The service descriptor is the same for every instance, so this final override just returns the
   * static one.
   */
  public final Descriptors.ServiceDescriptor getDescriptorForType() {
    return getDescriptor();
  }
  
  /**
   * Server-side entry point: checks the descriptor, casts the request by index and calls the
   * matching abstract method. The index order is the same as in the blocking dispatcher. It
   * returns right after the call starts, so completion is signalled only through done.
   */
  public final void callMethod(Descriptors.MethodDescriptor method, RpcController controller, Message request, RpcCallback<Message> done)
  {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException("Service.callMethod() given method descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        // specializeCallback is an unchecked cast of the Message callback to the method's response
        // type. A caller's done therefore receives whatever message the implementation passes,
        // with no conversion.
        createUpload(controller, (CreateUploadRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 1:
        cancelUpload(controller, (CancelUploadRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 2:
        triggerUploadAction(controller, (UploadActionTriggerRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 3:
        createDownload(controller, (CreateDownloadRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 4:
        startDownload(controller, (StartDownloadRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 5:
        cancelDownload(controller, (CancelDownloadRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 6:
        deleteFiles(controller, (DeleteFilesRequest)request, RpcUtil.specializeCallback(done));
        return;
      case 7:
        reportDownloadProgress(controller, (TransferProgressReport)request, RpcUtil.specializeCallback(done));
        return;
      case 8:
        reportDownloadEnded(controller, (DownloadEndedReport)request, RpcUtil.specializeCallback(done));
        return;
      case 9:
        registerEventOnDownloadTrigger(controller, (Empty)request, RpcUtil.specializeCallback(done));
        return;
      case 10:
        registerEventOnCancelTrigger(controller, (Empty)request, RpcUtil.specializeCallback(done));
        return;
      case 11:
        registerEventOnUploadProgressReport(controller, (Empty)request, RpcUtil.specializeCallback(done));
        return;
    }
    
    // Same guard as in the blocking dispatcher: only an index beyond the twelve cases reaches it.
    throw new AssertionError("Can't get here.");
  }
  
  /**
   * Request prototypes by index, identical to the table in newReflectiveBlockingService; a change
   * to one must be copied to the other.
   */
  public final Message getRequestPrototype(Descriptors.MethodDescriptor method)
  {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException("Service.getRequestPrototype() given method descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return CreateUploadRequest.getDefaultInstance();
      case 1:
        return CancelUploadRequest.getDefaultInstance();
      case 2:
        return UploadActionTriggerRequest.getDefaultInstance();
      case 3:
        return CreateDownloadRequest.getDefaultInstance();
      case 4:
        return StartDownloadRequest.getDefaultInstance();
      case 5:
        return CancelDownloadRequest.getDefaultInstance();
      case 6:
        return DeleteFilesRequest.getDefaultInstance();
      case 7:
        return TransferProgressReport.getDefaultInstance();
      case 8:
        return DownloadEndedReport.getDefaultInstance();
      case 9:
        return Empty.getDefaultInstance();
      case 10:
        return Empty.getDefaultInstance();
      case 11:
        return Empty.getDefaultInstance();
    }
    
    throw new AssertionError("Can't get here.");
  }
  
  /**
   * Response prototypes by index, identical to the blocking adapter's table. Stub passes the same
   * default instances to the channel as response prototypes.
   */
  public final Message getResponsePrototype(Descriptors.MethodDescriptor method)
  {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException("Service.getResponsePrototype() given method descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return CreateUploadResponse.getDefaultInstance();
      case 1:
        return Empty.getDefaultInstance();
      case 2:
        return Empty.getDefaultInstance();
      case 3:
        return CreateDownloadResponse.getDefaultInstance();
      case 4:
        return Empty.getDefaultInstance();
      case 5:
        return Empty.getDefaultInstance();
      case 6:
        return Empty.getDefaultInstance();
      case 7:
        return NoResponse.getDefaultInstance();
      case 8:
        return Empty.getDefaultInstance();
      case 9:
        return CreateDownloadTrigger.getDefaultInstance();
      case 10:
        return CancelTrigger.getDefaultInstance();
      case 11:
        return TransferProgressReport.getDefaultInstance();
    }
    
    throw new AssertionError("Can't get here.");
  }
  
  /**
   * The abstract callbacks that callMethod targets. Subclasses decide whether done runs
   * synchronously, later, or on another thread.
   */
  public abstract void cancelUpload(RpcController controller, CancelUploadRequest request, RpcCallback<Empty> done);
  
  public abstract void startDownload(RpcController controller, StartDownloadRequest request, RpcCallback<Empty> done);
  
  public abstract void triggerUploadAction(RpcController controller, UploadActionTriggerRequest request, RpcCallback<Empty> done);
  
  public abstract void registerEventOnUploadProgressReport(RpcController controller, Empty request, RpcCallback<TransferProgressReport> done);
  
  public abstract void deleteFiles(RpcController controller, DeleteFilesRequest request, RpcCallback<Empty> done);
  
  public abstract void registerEventOnDownloadTrigger(RpcController controller, Empty request, RpcCallback<CreateDownloadTrigger> done);
  
  public abstract void cancelDownload(RpcController controller, CancelDownloadRequest request, RpcCallback<Empty> done);
  
  public abstract void createUpload(RpcController controller, CreateUploadRequest request, RpcCallback<CreateUploadResponse> done);
  
  public abstract void reportDownloadEnded(RpcController controller, DownloadEndedReport request, RpcCallback<Empty> done);
  
  public abstract void registerEventOnCancelTrigger(RpcController controller, Empty request, RpcCallback<CancelTrigger> done);
  
  public abstract void createDownload(RpcController controller, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done);
  
  public abstract void reportDownloadProgress(RpcController controller, TransferProgressReport request, RpcCallback<NoResponse> done);
  
  /**
   * Client that turns each call into channel.callMethod with a fixed descriptor index and the
   * response type's default instance. It must be created through newStub, since the constructor is
   * private. The indices used here must match the dispatch switches; for example, cancelUpload
   * uses 1 and createUpload uses 0.
   */
  public static final class Stub extends TransferSignaling implements TransferSignaling.Interface {
    /**
     * Set once at construction; every call goes through this channel, so the stub's thread safety
     * is that of the channel.
     */
    private final RpcChannel channel;
    
    private Stub(RpcChannel channel) {
      this.channel = channel;
    }
    
    /**
     * Exposes the bound channel so callers can reach it after creating the stub through newStub.
     */
    public RpcChannel getChannel()
    {
      return this.channel;
    }
    
    /**
     * generalizeCallback adapts done to a Message callback. If the channel delivers a message that
     * is not an Empty, it is copied into an Empty built from the default instance before done is
     * called.
     */
    public void cancelUpload(RpcController controller, CancelUploadRequest request, RpcCallback<Empty> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(1), controller, request, Empty.getDefaultInstance(), RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }
    
    public void startDownload(RpcController controller, StartDownloadRequest request, RpcCallback<Empty> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(4), controller, request, Empty.getDefaultInstance(), RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }
    
    public void triggerUploadAction(RpcController controller, UploadActionTriggerRequest request, RpcCallback<Empty> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(2), controller, request, Empty.getDefaultInstance(), RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }
    
    /**
     * Index 11 with an Empty request; the response is delivered as TransferProgressReport,
     * matching case 11 in the response tables.
     */
    public void registerEventOnUploadProgressReport(RpcController controller, Empty request, RpcCallback<TransferProgressReport> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(11), controller, request, TransferProgressReport.getDefaultInstance(), RpcUtil.generalizeCallback(done, TransferProgressReport.class, TransferProgressReport.getDefaultInstance()));
    }
    
    public void deleteFiles(RpcController controller, DeleteFilesRequest request, RpcCallback<Empty> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(6), controller, request, Empty.getDefaultInstance(), RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }
    
    public void registerEventOnDownloadTrigger(RpcController controller, Empty request, RpcCallback<CreateDownloadTrigger> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(9), controller, request, CreateDownloadTrigger.getDefaultInstance(), RpcUtil.generalizeCallback(done, CreateDownloadTrigger.class, CreateDownloadTrigger.getDefaultInstance()));
    }
    
    public void cancelDownload(RpcController controller, CancelDownloadRequest request, RpcCallback<Empty> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(5), controller, request, Empty.getDefaultInstance(), RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }
    
    public void createUpload(RpcController controller, CreateUploadRequest request, RpcCallback<CreateUploadResponse> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(0), controller, request, CreateUploadResponse.getDefaultInstance(), RpcUtil.generalizeCallback(done, CreateUploadResponse.class, CreateUploadResponse.getDefaultInstance()));
    }
    
    public void reportDownloadEnded(RpcController controller, DownloadEndedReport request, RpcCallback<Empty> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(8), controller, request, Empty.getDefaultInstance(), RpcUtil.generalizeCallback(done, Empty.class, Empty.getDefaultInstance()));
    }
    
    public void registerEventOnCancelTrigger(RpcController controller, Empty request, RpcCallback<CancelTrigger> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(10), controller, request, CancelTrigger.getDefaultInstance(), RpcUtil.generalizeCallback(done, CancelTrigger.class, CancelTrigger.getDefaultInstance()));
    }
    
    public void createDownload(RpcController controller, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done) {
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(3), controller, request, CreateDownloadResponse.getDefaultInstance(), RpcUtil.generalizeCallback(done, CreateDownloadResponse.class, CreateDownloadResponse.getDefaultInstance()));
    }
    
    public void reportDownloadProgress(RpcController controller, TransferProgressReport request, RpcCallback<NoResponse> done) {
      // Index 7. The prototype given to the channel is NoResponse, not Empty, so the channel knows
      // to parse a NoResponse reply.
      this.channel.callMethod(TransferSignaling.getDescriptor().getMethods().get(7), controller, request, NoResponse.getDefaultInstance(), RpcUtil.generalizeCallback(done, NoResponse.class, NoResponse.getDefaultInstance()));
    }
  }
  
  /**
   * Synchronous client: each method calls callBlockingMethod with the same fixed index as the
   * matching Stub method, then casts the returned Message. Instances come only from
   * newBlockingStub.
   */
  private static final class BlockingStub implements TransferSignaling.BlockingInterface {
    private BlockingStub(BlockingRpcChannel channel) {
      this.channel = channel;
    }
    
    /**
     * Declared after the constructor but still assigned there; final, so the stub is bound to one
     * channel for life.
     */
    private final BlockingRpcChannel channel;
    
    public Empty cancelUpload(RpcController controller, CancelUploadRequest request)
        throws ServiceException {
      // The cast assumes the channel returns a message of the prototype's type. A different type
      // raises ClassCastException here rather than ServiceException.
      return (Empty)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(1), controller, request, Empty.getDefaultInstance());
    }
    
    public Empty startDownload(RpcController controller, StartDownloadRequest request)
        throws ServiceException {
      return (Empty)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(4), controller, request, Empty.getDefaultInstance());
    }
    
    public Empty triggerUploadAction(RpcController controller, UploadActionTriggerRequest request)
        throws ServiceException {
      return (Empty)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(2), controller, request, Empty.getDefaultInstance());
    }
    
    public TransferProgressReport registerEventOnUploadProgressReport(RpcController controller, Empty request)
        throws ServiceException {
      // Index 11: blocks until the channel returns the TransferProgressReport or throws
      // ServiceException.
      return (TransferProgressReport)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(11), controller, request, TransferProgressReport.getDefaultInstance());
    }
    
    public Empty deleteFiles(RpcController controller, DeleteFilesRequest request)
        throws ServiceException {
      return (Empty)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(6), controller, request, Empty.getDefaultInstance());
    }
    
    public CreateDownloadTrigger registerEventOnDownloadTrigger(RpcController controller, Empty request)
        throws ServiceException {
      return (CreateDownloadTrigger)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(9), controller, request, CreateDownloadTrigger.getDefaultInstance());
    }
    
    public Empty cancelDownload(RpcController controller, CancelDownloadRequest request)
        throws ServiceException {
      return (Empty)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(5), controller, request, Empty.getDefaultInstance());
    }
    
    public CreateUploadResponse createUpload(RpcController controller, CreateUploadRequest request)
        throws ServiceException {
      return (CreateUploadResponse)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(0), controller, request, CreateUploadResponse.getDefaultInstance());
    }
    
    public Empty reportDownloadEnded(RpcController controller, DownloadEndedReport request)
        throws ServiceException {
      return (Empty)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(8), controller, request, Empty.getDefaultInstance());
    }
    
    public CancelTrigger registerEventOnCancelTrigger(RpcController controller, Empty request)
        throws ServiceException {
      return (CancelTrigger)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(10), controller, request, CancelTrigger.getDefaultInstance());
    }
    
    public CreateDownloadResponse createDownload(RpcController controller, CreateDownloadRequest request)
        throws ServiceException {
      return (CreateDownloadResponse)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(3), controller, request, CreateDownloadResponse.getDefaultInstance());
    }
    
    public NoResponse reportDownloadProgress(RpcController controller, TransferProgressReport request)
        throws ServiceException {
      // Index 7, so the result is cast to NoResponse, matching the response prototype given to the
      // channel.
      return (NoResponse)this.channel.callBlockingMethod(TransferSignaling.getDescriptor().getMethods().get(7), controller, request, NoResponse.getDefaultInstance());
    }
  }
}
