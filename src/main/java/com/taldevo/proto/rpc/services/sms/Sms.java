/*
 * Defines an eleven-method remote service on the protobuf RPC framework and offers four ways to
 * use it. These are an asynchronous callback interface, a blocking interface, client stubs that
 * forward calls over an RPC channel, and adapters that turn a plain implementation into a Service
 * or BlockingService. Every dispatch path keys on the method's index in the descriptor returned by
 * getDescriptor. So the order of cases in each switch, the indices passed to getMethods().get in
 * the stubs, and the method order in that descriptor must all agree. Request and response
 * prototypes are always the default instances of the matching message classes.
 */
package com.taldevo.proto.rpc.services.sms;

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

/**
 * Abstract base for server-side implementations: a subclass supplies the eleven callback methods,
 * and the final callMethod, getRequestPrototype and getResponsePrototype turn a
 * descriptor-addressed call into a typed call on them. Sms itself does not implement Interface;
 * only Stub joins the two.
 */
public abstract class Sms
    implements Service {
  /**
   * Protected, so instances come only from subclasses such as Stub or the anonymous class built in
   * newReflectiveService.
   */
  protected Sms() {}

  /**
   * Asynchronous form of the service: each method receives a typed request and delivers its result
   * by invoking done rather than by returning it. Implementations are wrapped by
   * newReflectiveService, and Stub implements it by sending each call over a channel.
   */
  public interface Interface {
    /**
     * Request and callback types here must match the entries for index 0 in getRequestPrototype
     * and getResponsePrototype, or the casts in callMethod fail.
     */
    public abstract void getDeviceTime(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<DeviceTimeResponse> done);

    public abstract void send(
        RpcController controller,
        SendRequest request,
        RpcCallback<SendResponse> done);

    public abstract void getConversations(
        RpcController controller,
        ConversationsRequest request,
        RpcCallback<ConversationsResponse> done);

    public abstract void getMessages(
        RpcController controller,
        MessagesRequest request,
        RpcCallback<MessagesResponse> done);

    /**
     * Handled like every other method: one request is routed to one typed callback, and nothing in
     * this file keeps a list of registrations.
     */
    public abstract void registerEventOnNewMessage(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<NewMessageEvent> done);

    public abstract void registerEventOnMessageDelivered(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<MessageDeliveredEvent> done);

    public abstract void getNumbersToConversationMap(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<NumbersToConversationMapResponse> done);

    /**
     * The only method whose request is SmsNotificationMuteRequest; its reply uses the shared Empty
     * type from the common package.
     */
    public abstract void setSmsNotificationMute(
        RpcController controller,
        SmsNotificationMuteRequest request,
        RpcCallback<com.taldevo.proto.rpc.services.common.Empty> done);

    public abstract void isSmsNotificationMuted(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<SmsNotificationIsMutedResponse> done);

    public abstract void getCellularCarrierId(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<CellularCarrierIdResponse> done);

    /**
     * Index 10 and the last method; a method appended after it would need index 11 in every switch
     * and stub below.
     */
    public abstract void eventAck(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Ack request,
        RpcCallback<com.taldevo.proto.rpc.services.common.NoResponse> done);

  }

  /**
   * Adapts an Interface implementation into a Service. The returned object is an anonymous Sms
   * whose eleven methods forward unchanged to impl, so the inherited callMethod does the
   * descriptor check, index dispatch and casting, and impl only ever sees typed calls. A null impl
   * is not rejected here and fails on the first forwarded call.
   */
  public static Service newReflectiveService(final Interface impl) {
    return new Sms() {
      @java.lang.Override
      public  void getDeviceTime(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Empty request,
          RpcCallback<DeviceTimeResponse> done) {
        // Controller, request and callback pass through untouched; impl alone decides when done is
        // invoked.
        impl.getDeviceTime(controller, request, done);
      }

      @java.lang.Override
      public  void send(
          RpcController controller,
          SendRequest request,
          RpcCallback<SendResponse> done) {
        impl.send(controller, request, done);
      }

      @java.lang.Override
      public  void getConversations(
          RpcController controller,
          ConversationsRequest request,
          RpcCallback<ConversationsResponse> done) {
        impl.getConversations(controller, request, done);
      }

      @java.lang.Override
      public  void getMessages(
          RpcController controller,
          MessagesRequest request,
          RpcCallback<MessagesResponse> done) {
        impl.getMessages(controller, request, done);
      }

      @java.lang.Override
      public  void registerEventOnNewMessage(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Empty request,
          RpcCallback<NewMessageEvent> done) {
        impl.registerEventOnNewMessage(controller, request, done);
      }

      @java.lang.Override
      public  void registerEventOnMessageDelivered(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Empty request,
          RpcCallback<MessageDeliveredEvent> done) {
        impl.registerEventOnMessageDelivered(controller, request, done);
      }

      @java.lang.Override
      public  void getNumbersToConversationMap(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Empty request,
          RpcCallback<NumbersToConversationMapResponse> done) {
        impl.getNumbersToConversationMap(controller, request, done);
      }

      @java.lang.Override
      public  void setSmsNotificationMute(
          RpcController controller,
          SmsNotificationMuteRequest request,
          RpcCallback<com.taldevo.proto.rpc.services.common.Empty> done) {
        impl.setSmsNotificationMute(controller, request, done);
      }

      @java.lang.Override
      public  void isSmsNotificationMuted(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Empty request,
          RpcCallback<SmsNotificationIsMutedResponse> done) {
        impl.isSmsNotificationMuted(controller, request, done);
      }

      @java.lang.Override
      public  void getCellularCarrierId(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Empty request,
          RpcCallback<CellularCarrierIdResponse> done) {
        impl.getCellularCarrierId(controller, request, done);
      }

      @java.lang.Override
      public  void eventAck(
          RpcController controller,
          com.taldevo.proto.rpc.services.common.Ack request,
          RpcCallback<com.taldevo.proto.rpc.services.common.NoResponse> done) {
        impl.eventAck(controller, request, done);
      }

    };
  }

  /**
   * Blocking counterpart of newReflectiveService: wraps a BlockingInterface so a server can invoke
   * it by method descriptor and get the response back as a return value. The result does not
   * extend Sms, so it repeats the prototype tables that Sms holds, and an edit to one set of
   * switches must be made to the other.
   */
  public static BlockingService
  newReflectiveBlockingService(final BlockingInterface impl) {
    // Holds no state beyond the captured impl, so one instance can serve any number of calls if
    // impl allows it.
    return new BlockingService() {
      // Needed because this anonymous class does not inherit Sms's version; it returns the same
      // static descriptor.
      public final Descriptors.ServiceDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }

      // Resolves the method by index, casts the generic request to that method's request type and
      // returns impl's typed response as a Message. A ServiceException thrown by impl propagates
      // unchanged to the caller.
      public final Message callBlockingMethod(
          Descriptors.MethodDescriptor method,
          RpcController controller,
          Message request)
              throws ServiceException {
        // Reference comparison, not structural: only the exact ServiceDescriptor from SmsProtos
        // passes, so a descriptor for another service, or one from a separate parse of the same
        // definitions, gets IllegalArgumentException.
        if (method.getService() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "Service.callBlockingMethod() given method descriptor for " +
            "wrong service type.");
        }
        // For index 3 the request is cast to MessagesRequest and impl.getMessages is called; a
        // request of the wrong class throws ClassCastException here before impl is reached.
        switch(method.getIndex()) {
          case 0:
            // Indices 0, 4, 5, 6, 8 and 9 all cast to the common Empty type, so a request built
            // for one of them is accepted by any of the others.
            return impl.getDeviceTime(controller, (com.taldevo.proto.rpc.services.common.Empty)request);
          case 1:
            return impl.send(controller, (SendRequest)request);
          case 2:
            return impl.getConversations(controller, (ConversationsRequest)request);
          case 3:
            return impl.getMessages(controller, (MessagesRequest)request);
          case 4:
            return impl.registerEventOnNewMessage(controller, (com.taldevo.proto.rpc.services.common.Empty)request);
          case 5:
            return impl.registerEventOnMessageDelivered(controller, (com.taldevo.proto.rpc.services.common.Empty)request);
          case 6:
            return impl.getNumbersToConversationMap(controller, (com.taldevo.proto.rpc.services.common.Empty)request);
          case 7:
            // Index 7 is the only case that casts to SmsNotificationMuteRequest.
            return impl.setSmsNotificationMute(controller, (SmsNotificationMuteRequest)request);
          case 8:
            return impl.isSmsNotificationMuted(controller, (com.taldevo.proto.rpc.services.common.Empty)request);
          case 9:
            return impl.getCellularCarrierId(controller, (com.taldevo.proto.rpc.services.common.Empty)request);
          case 10:
            return impl.eventAck(controller, (com.taldevo.proto.rpc.services.common.Ack)request);
          // Reached only if the descriptor reports an index outside 0 to 10, meaning its method
          // list and these cases no longer match.
          default:
            throw new java.lang.AssertionError("Can't get here.");
        }
      }

      // Gives the caller an empty request of the right class for building or parsing a request to
      // that method. Indices 0, 4, 5, 6, 8 and 9 all share the common Empty default instance.
      public final Message
          getRequestPrototype(
          Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "Service.getRequestPrototype() given method " +
            "descriptor for wrong service type.");
        }
        switch(method.getIndex()) {
          case 0:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 1:
            return SendRequest.getDefaultInstance();
          case 2:
            return ConversationsRequest.getDefaultInstance();
          case 3:
            return MessagesRequest.getDefaultInstance();
          case 4:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 5:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 6:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 7:
            return SmsNotificationMuteRequest.getDefaultInstance();
          case 8:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 9:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 10:
            return com.taldevo.proto.rpc.services.common.Ack.getDefaultInstance();
          default:
            throw new java.lang.AssertionError("Can't get here.");
        }
      }

      // Mirrors getRequestPrototype for replies: index 7 answers with Empty and index 10 with
      // NoResponse, both from the common package, while the other nine have response types of
      // their own.
      public final Message
          getResponsePrototype(
          Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "Service.getResponsePrototype() given method " +
            "descriptor for wrong service type.");
        }
        switch(method.getIndex()) {
          case 0:
            return DeviceTimeResponse.getDefaultInstance();
          case 1:
            return SendResponse.getDefaultInstance();
          case 2:
            return ConversationsResponse.getDefaultInstance();
          case 3:
            return MessagesResponse.getDefaultInstance();
          case 4:
            return NewMessageEvent.getDefaultInstance();
          case 5:
            return MessageDeliveredEvent.getDefaultInstance();
          case 6:
            return NumbersToConversationMapResponse.getDefaultInstance();
          case 7:
            return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
          case 8:
            return SmsNotificationIsMutedResponse.getDefaultInstance();
          case 9:
            return CellularCarrierIdResponse.getDefaultInstance();
          case 10:
            return com.taldevo.proto.rpc.services.common.NoResponse.getDefaultInstance();
          default:
            throw new java.lang.AssertionError("Can't get here.");
        }
      }

    };
  }

  /**
   * Abstract methods a concrete Sms must supply. They carry the same signatures as Interface,
   * which lets Stub satisfy both with one set of methods.
   */
  public abstract void getDeviceTime(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Empty request,
      RpcCallback<DeviceTimeResponse> done);

  public abstract void send(
      RpcController controller,
      SendRequest request,
      RpcCallback<SendResponse> done);

  public abstract void getConversations(
      RpcController controller,
      ConversationsRequest request,
      RpcCallback<ConversationsResponse> done);

  public abstract void getMessages(
      RpcController controller,
      MessagesRequest request,
      RpcCallback<MessagesResponse> done);

  public abstract void registerEventOnNewMessage(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Empty request,
      RpcCallback<NewMessageEvent> done);

  public abstract void registerEventOnMessageDelivered(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Empty request,
      RpcCallback<MessageDeliveredEvent> done);

  public abstract void getNumbersToConversationMap(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Empty request,
      RpcCallback<NumbersToConversationMapResponse> done);

  public abstract void setSmsNotificationMute(
      RpcController controller,
      SmsNotificationMuteRequest request,
      RpcCallback<com.taldevo.proto.rpc.services.common.Empty> done);

  public abstract void isSmsNotificationMuted(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Empty request,
      RpcCallback<SmsNotificationIsMutedResponse> done);

  public abstract void getCellularCarrierId(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Empty request,
      RpcCallback<CellularCarrierIdResponse> done);

  public abstract void eventAck(
      RpcController controller,
      com.taldevo.proto.rpc.services.common.Ack request,
      RpcCallback<com.taldevo.proto.rpc.services.common.NoResponse> done);

  /**
   * Static so the stubs, adapters and dispatch code can reach it without an instance; every
   * descriptor check in this class compares against this value.
   */
  public static final
      Descriptors.ServiceDescriptor
      getDescriptor() {
    // Takes the first service in the SmsProtos file descriptor; if another service came first in
    // that file, every index used here would address the wrong methods.
    return SmsProtos.getDescriptor().getServices().get(0);
  }
  /**
   * Instance form that Service requires; it returns the same static descriptor whatever the
   * subclass.
   */
  public final Descriptors.ServiceDescriptor getDescriptorForType() {
    return getDescriptor();
  }

  /**
   * Entry point for descriptor-addressed calls: checks the descriptor, picks the method by index,
   * casts request to its concrete type and narrows done so the typed method can hand back its own
   * response class. This method returns as soon as the typed method returns; whether done has run
   * by then is up to that method.
   */
  public final void callMethod(
      Descriptors.MethodDescriptor method,
      RpcController controller,
      Message request,
      RpcCallback<
        Message> done) {
    if (method.getService() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "Service.callMethod() given method descriptor for wrong " +
        "service type.");
    }
    // Case numbers equal positions in getDescriptor().getMethods(). For the descriptor at index 1,
    // request must be a SendRequest and done receives a SendResponse.
    switch(method.getIndex()) {
      case 0:
        // specializeCallback only re-types the callback, so done must accept the response class
        // this method produces; the request cast happens before the implementation runs.
        this.getDeviceTime(controller, (com.taldevo.proto.rpc.services.common.Empty)request,
          RpcUtil.<DeviceTimeResponse>specializeCallback(
            done));
        return;
      case 1:
        this.send(controller, (SendRequest)request,
          RpcUtil.<SendResponse>specializeCallback(
            done));
        return;
      case 2:
        this.getConversations(controller, (ConversationsRequest)request,
          RpcUtil.<ConversationsResponse>specializeCallback(
            done));
        return;
      case 3:
        this.getMessages(controller, (MessagesRequest)request,
          RpcUtil.<MessagesResponse>specializeCallback(
            done));
        return;
      case 4:
        this.registerEventOnNewMessage(controller, (com.taldevo.proto.rpc.services.common.Empty)request,
          RpcUtil.<NewMessageEvent>specializeCallback(
            done));
        return;
      case 5:
        this.registerEventOnMessageDelivered(controller, (com.taldevo.proto.rpc.services.common.Empty)request,
          RpcUtil.<MessageDeliveredEvent>specializeCallback(
            done));
        return;
      case 6:
        this.getNumbersToConversationMap(controller, (com.taldevo.proto.rpc.services.common.Empty)request,
          RpcUtil.<NumbersToConversationMapResponse>specializeCallback(
            done));
        return;
      case 7:
        // Index 7 narrows done to the common Empty type, matching getResponsePrototype's entry for
        // the same index.
        this.setSmsNotificationMute(controller, (SmsNotificationMuteRequest)request,
          RpcUtil.<com.taldevo.proto.rpc.services.common.Empty>specializeCallback(
            done));
        return;
      case 8:
        this.isSmsNotificationMuted(controller, (com.taldevo.proto.rpc.services.common.Empty)request,
          RpcUtil.<SmsNotificationIsMutedResponse>specializeCallback(
            done));
        return;
      case 9:
        this.getCellularCarrierId(controller, (com.taldevo.proto.rpc.services.common.Empty)request,
          RpcUtil.<CellularCarrierIdResponse>specializeCallback(
            done));
        return;
      case 10:
        this.eventAck(controller, (com.taldevo.proto.rpc.services.common.Ack)request,
          RpcUtil.<com.taldevo.proto.rpc.services.common.NoResponse>specializeCallback(
            done));
        return;
      // Falls here only when the descriptor's method indices and these cases disagree.
      default:
        throw new java.lang.AssertionError("Can't get here.");
    }
  }

  /**
   * Same table as the one inside newReflectiveBlockingService, kept separately because that class
   * does not extend Sms.
   */
  public final Message
      getRequestPrototype(
      Descriptors.MethodDescriptor method) {
    if (method.getService() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "Service.getRequestPrototype() given method " +
        "descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 1:
        return SendRequest.getDefaultInstance();
      case 2:
        return ConversationsRequest.getDefaultInstance();
      case 3:
        return MessagesRequest.getDefaultInstance();
      case 4:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 5:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 6:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 7:
        return SmsNotificationMuteRequest.getDefaultInstance();
      case 8:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 9:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 10:
        return com.taldevo.proto.rpc.services.common.Ack.getDefaultInstance();
      default:
        throw new java.lang.AssertionError("Can't get here.");
    }
  }

  /**
   * Response class for each index. Stub and BlockingStub pass the same default instances to their
   * channels, so all three places must change together.
   */
  public final Message
      getResponsePrototype(
      Descriptors.MethodDescriptor method) {
    if (method.getService() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "Service.getResponsePrototype() given method " +
        "descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return DeviceTimeResponse.getDefaultInstance();
      case 1:
        return SendResponse.getDefaultInstance();
      case 2:
        return ConversationsResponse.getDefaultInstance();
      case 3:
        return MessagesResponse.getDefaultInstance();
      case 4:
        return NewMessageEvent.getDefaultInstance();
      case 5:
        return MessageDeliveredEvent.getDefaultInstance();
      case 6:
        return NumbersToConversationMapResponse.getDefaultInstance();
      case 7:
        return com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance();
      case 8:
        return SmsNotificationIsMutedResponse.getDefaultInstance();
      case 9:
        return CellularCarrierIdResponse.getDefaultInstance();
      case 10:
        return com.taldevo.proto.rpc.services.common.NoResponse.getDefaultInstance();
      default:
        throw new java.lang.AssertionError("Can't get here.");
    }
  }

  /**
   * Builds an asynchronous client whose Interface or Service calls are all forwarded through
   * channel.
   */
  public static Stub newStub(
      RpcChannel channel) {
    return new Stub(channel);
  }

  /**
   * Client stub that implements Interface and, by extending Sms, is also a Service. Calling
   * callMethod on it dispatches by index into the forwarding methods below and from there on to
   * the channel.
   */
  public static final class Stub extends com.taldevo.proto.rpc.services.sms.Sms implements Interface {
    private Stub(RpcChannel channel) {
      this.channel = channel;
    }

    /**
     * Set once at construction and never replaced; a null channel is accepted here and fails on
     * the first call.
     */
    private final RpcChannel channel;

    /**
     * Exposes the channel the stub forwards to.
     */
    public RpcChannel getChannel() {
      return channel;
    }

    public  void getDeviceTime(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<DeviceTimeResponse> done) {
      // Every forwarding method follows this pattern: the descriptor at its fixed index, the
      // caller's controller and request, the response default instance as prototype, and done
      // widened to a Message callback. generalizeCallback passes a reply of the expected class
      // straight through and copies any other Message into the expected type before calling done.
      channel.callMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        DeviceTimeResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          DeviceTimeResponse.class,
          DeviceTimeResponse.getDefaultInstance()));
    }

    /**
     * Returns as soon as channel.callMethod returns; when done runs is decided by the channel.
     */
    public  void send(
        RpcController controller,
        SendRequest request,
        RpcCallback<SendResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(1),
        controller,
        request,
        SendResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          SendResponse.class,
          SendResponse.getDefaultInstance()));
    }

    public  void getConversations(
        RpcController controller,
        ConversationsRequest request,
        RpcCallback<ConversationsResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(2),
        controller,
        request,
        ConversationsResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          ConversationsResponse.class,
          ConversationsResponse.getDefaultInstance()));
    }

    public  void getMessages(
        RpcController controller,
        MessagesRequest request,
        RpcCallback<MessagesResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(3),
        controller,
        request,
        MessagesResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          MessagesResponse.class,
          MessagesResponse.getDefaultInstance()));
    }

    public  void registerEventOnNewMessage(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<NewMessageEvent> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(4),
        controller,
        request,
        NewMessageEvent.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          NewMessageEvent.class,
          NewMessageEvent.getDefaultInstance()));
    }

    public  void registerEventOnMessageDelivered(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<MessageDeliveredEvent> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(5),
        controller,
        request,
        MessageDeliveredEvent.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          MessageDeliveredEvent.class,
          MessageDeliveredEvent.getDefaultInstance()));
    }

    public  void getNumbersToConversationMap(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<NumbersToConversationMapResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(6),
        controller,
        request,
        NumbersToConversationMapResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          NumbersToConversationMapResponse.class,
          NumbersToConversationMapResponse.getDefaultInstance()));
    }

    /**
     * Its callback receives the shared Empty type rather than a type of its own, matching index 7
     * in getResponsePrototype.
     */
    public  void setSmsNotificationMute(
        RpcController controller,
        SmsNotificationMuteRequest request,
        RpcCallback<com.taldevo.proto.rpc.services.common.Empty> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(7),
        controller,
        request,
        com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          com.taldevo.proto.rpc.services.common.Empty.class,
          com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance()));
    }

    public  void isSmsNotificationMuted(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<SmsNotificationIsMutedResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(8),
        controller,
        request,
        SmsNotificationIsMutedResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          SmsNotificationIsMutedResponse.class,
          SmsNotificationIsMutedResponse.getDefaultInstance()));
    }

    public  void getCellularCarrierId(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request,
        RpcCallback<CellularCarrierIdResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(9),
        controller,
        request,
        CellularCarrierIdResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          CellularCarrierIdResponse.class,
          CellularCarrierIdResponse.getDefaultInstance()));
    }

    /**
     * Index 10 must stay in step with case 10 in callMethod and both prototype tables.
     */
    public  void eventAck(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Ack request,
        RpcCallback<com.taldevo.proto.rpc.services.common.NoResponse> done) {
      channel.callMethod(
        getDescriptor().getMethods().get(10),
        controller,
        request,
        com.taldevo.proto.rpc.services.common.NoResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          com.taldevo.proto.rpc.services.common.NoResponse.class,
          com.taldevo.proto.rpc.services.common.NoResponse.getDefaultInstance()));
    }
  }

  /**
   * Builds a synchronous client; the return type is BlockingInterface because BlockingStub is
   * private.
   */
  public static BlockingInterface newBlockingStub(
      BlockingRpcChannel channel) {
    return new BlockingStub(channel);
  }

  /**
   * Synchronous form: each method returns its response or throws ServiceException, using the same
   * request and response types as Interface.
   */
  public interface BlockingInterface {
    public DeviceTimeResponse getDeviceTime(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException;

    public SendResponse send(
        RpcController controller,
        SendRequest request)
        throws ServiceException;

    public ConversationsResponse getConversations(
        RpcController controller,
        ConversationsRequest request)
        throws ServiceException;

    public MessagesResponse getMessages(
        RpcController controller,
        MessagesRequest request)
        throws ServiceException;

    /**
     * In this form one call yields exactly one NewMessageEvent as its return value, like any other
     * method here.
     */
    public NewMessageEvent registerEventOnNewMessage(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException;

    public MessageDeliveredEvent registerEventOnMessageDelivered(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException;

    public NumbersToConversationMapResponse getNumbersToConversationMap(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException;

    public com.taldevo.proto.rpc.services.common.Empty setSmsNotificationMute(
        RpcController controller,
        SmsNotificationMuteRequest request)
        throws ServiceException;

    public SmsNotificationIsMutedResponse isSmsNotificationMuted(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException;

    public CellularCarrierIdResponse getCellularCarrierId(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException;

    public com.taldevo.proto.rpc.services.common.NoResponse eventAck(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Ack request)
        throws ServiceException;
  }

  /**
   * Blocking client: each method sends the descriptor at its fixed index through
   * callBlockingMethod and casts the returned Message to the expected type. Unlike Stub it does
   * not extend Sms, so it cannot be used as a Service.
   */
  private static final class BlockingStub implements BlockingInterface {
    private BlockingStub(BlockingRpcChannel channel) {
      this.channel = channel;
    }

    /**
     * Set once at construction; nothing here checks it for null before the first call.
     */
    private final BlockingRpcChannel channel;

    public DeviceTimeResponse getDeviceTime(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException {
      // The default instance tells the channel which reply type to build; the cast trusts the
      // channel to return that class and throws ClassCastException otherwise.
      return (DeviceTimeResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        DeviceTimeResponse.getDefaultInstance());
    }


    public SendResponse send(
        RpcController controller,
        SendRequest request)
        throws ServiceException {
      return (SendResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(1),
        controller,
        request,
        SendResponse.getDefaultInstance());
    }


    public ConversationsResponse getConversations(
        RpcController controller,
        ConversationsRequest request)
        throws ServiceException {
      return (ConversationsResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(2),
        controller,
        request,
        ConversationsResponse.getDefaultInstance());
    }


    public MessagesResponse getMessages(
        RpcController controller,
        MessagesRequest request)
        throws ServiceException {
      return (MessagesResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(3),
        controller,
        request,
        MessagesResponse.getDefaultInstance());
    }


    public NewMessageEvent registerEventOnNewMessage(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException {
      return (NewMessageEvent) channel.callBlockingMethod(
        getDescriptor().getMethods().get(4),
        controller,
        request,
        NewMessageEvent.getDefaultInstance());
    }


    public MessageDeliveredEvent registerEventOnMessageDelivered(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException {
      return (MessageDeliveredEvent) channel.callBlockingMethod(
        getDescriptor().getMethods().get(5),
        controller,
        request,
        MessageDeliveredEvent.getDefaultInstance());
    }


    public NumbersToConversationMapResponse getNumbersToConversationMap(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException {
      return (NumbersToConversationMapResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(6),
        controller,
        request,
        NumbersToConversationMapResponse.getDefaultInstance());
    }


    public com.taldevo.proto.rpc.services.common.Empty setSmsNotificationMute(
        RpcController controller,
        SmsNotificationMuteRequest request)
        throws ServiceException {
      // Index 7 yields the common Empty type, the same entry getResponsePrototype gives for that
      // index.
      return (com.taldevo.proto.rpc.services.common.Empty) channel.callBlockingMethod(
        getDescriptor().getMethods().get(7),
        controller,
        request,
        com.taldevo.proto.rpc.services.common.Empty.getDefaultInstance());
    }


    public SmsNotificationIsMutedResponse isSmsNotificationMuted(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException {
      return (SmsNotificationIsMutedResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(8),
        controller,
        request,
        SmsNotificationIsMutedResponse.getDefaultInstance());
    }


    public CellularCarrierIdResponse getCellularCarrierId(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Empty request)
        throws ServiceException {
      return (CellularCarrierIdResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(9),
        controller,
        request,
        CellularCarrierIdResponse.getDefaultInstance());
    }


    public com.taldevo.proto.rpc.services.common.NoResponse eventAck(
        RpcController controller,
        com.taldevo.proto.rpc.services.common.Ack request)
        throws ServiceException {
      // Index 10 yields NoResponse; a ServiceException from the channel propagates unchanged, as
      // in every method of this class.
      return (com.taldevo.proto.rpc.services.common.NoResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(10),
        controller,
        request,
        com.taldevo.proto.rpc.services.common.NoResponse.getDefaultInstance());
    }

  }

}
