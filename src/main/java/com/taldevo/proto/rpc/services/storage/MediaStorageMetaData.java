/*
 * Defines the media storage metadata RPC service on top of the protobuf generic service API, with
 * nine methods covering album and asset layouts, paged listings of albums, photos, videos, album
 * contents, audio and documents, and a media-changed event. On the server side, an implementation
 * either subclasses this abstract class or is wrapped by one of the two reflective adapters, and
 * the inherited dispatch code turns a method descriptor plus an untyped request into a typed call.
 * On the client side, Stub and BlockingStub turn typed calls back into descriptor-based calls on a
 * channel. Every dispatch table and stub depends on the same method order, index 0 getAlbumLayout
 * through index 8 registerEventOnMediaChanged, so any reordering must be made in all of them
 * together.
 */
package com.taldevo.proto.rpc.services.storage;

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
 * <pre>
 * meta data service
 * </pre>
 *
 * Protobuf service {@code MediaStorageMetaData}
 */
public  abstract class MediaStorageMetaData
    implements Service {
  /**
   * Protected so that only subclasses can create instances; inside this class that means the
   * anonymous adapter built by newReflectiveService and Stub.
   */
  protected MediaStorageMetaData() {}

  /**
   * Asynchronous contract for implementers who prefer not to extend the abstract class. None of
   * these methods returns a value; a result reaches the caller only when the implementation
   * invokes the supplied done callback.
   */
  public interface Interface {
    /**
     * <pre>
     * calculate the albums layout
     * </pre>
     */
    public abstract void getAlbumLayout(
        RpcController controller,
        AlbumLayoutRequest request,
        RpcCallback<LayoutResponse> done);

    /**
     * <pre>
     * calculate the asset layout
     * </pre>
     */
    public abstract void getAssetLayout(
        RpcController controller,
        AssetLayoutRequest request,
        RpcCallback<LayoutResponse> done);

    /**
     * <pre>
     * request the list of photos albums
     * </pre>
     */
    public abstract void getAlbums(
        RpcController controller,
        PagedRequest request,
        RpcCallback<AlbumsResponse> done);

    /**
     * Takes the same PagedRequest as getAlbums, getVideos, getAudio and getDocuments; only the
     * response type shows which kind of media is listed.
     */
    public abstract void getPhotos(
        RpcController controller,
        PagedRequest request,
        RpcCallback<PhotoFileInfoResponse> done);

    /**
     * Paged video listing; the response arrives through done as a VideoFileInfoResponse.
     */
    public abstract void getVideos(
        RpcController controller,
        PagedRequest request,
        RpcCallback<VideoFileInfoResponse> done);

    /**
     * The only listing that takes AlbumPagedRequest instead of PagedRequest, and it answers with
     * AlbumContentResponse.
     */
    public abstract void getAlbumContents(
        RpcController controller,
        AlbumPagedRequest request,
        RpcCallback<AlbumContentResponse> done);

    /**
     * Paged audio listing, sharing PagedRequest with the other flat listings.
     */
    public abstract void getAudio(
        RpcController controller,
        PagedRequest request,
        RpcCallback<AudioFileInfoResponse> done);

    /**
     * Paged document listing; the request type matches getAudio, only the response type differs.
     */
    public abstract void getDocuments(
        RpcController controller,
        PagedRequest request,
        RpcCallback<DocumentFileInfoResponse> done);

    /**
     * <pre>
     * media changed event | Return MediaChangedEvent when media is changed (images, videos, audio, documents and albums)
     * </pre>
     */
    public abstract void registerEventOnMediaChanged(
        RpcController controller,
        Empty request,
        RpcCallback<MediaChangedEvent> done);

  }
  /**
   * Wraps an Interface so it can be registered wherever a Service is expected. The wrapper
   * inherits callMethod and the prototype lookups from this class, so descriptor checking and
   * casting happen there, and impl only ever sees typed calls.
   */
  public static Service newReflectiveService(
      final Interface impl) {
    // The anonymous subclass captures impl; since impl is never checked, a null argument surfaces
    // as a NullPointerException on the first forwarded call rather than here.
    return new MediaStorageMetaData() {
      @Override
      public  void getAlbumLayout(
          RpcController controller,
          AlbumLayoutRequest request,
          RpcCallback<LayoutResponse> done) {
        // Controller, request and callback are passed on unchanged, so when done runs, if at all,
        // is decided entirely by impl.
        impl.getAlbumLayout(controller, request, done);
      }

      @Override
      public  void getAssetLayout(
          RpcController controller,
          AssetLayoutRequest request,
          RpcCallback<LayoutResponse> done) {
        // Both layout methods share LayoutResponse as the callback type, yet they remain separate
        // methods at indices 0 and 1.
        impl.getAssetLayout(controller, request, done);
      }

      @Override
      public  void getAlbums(
          RpcController controller,
          PagedRequest request,
          RpcCallback<AlbumsResponse> done) {
        impl.getAlbums(controller, request, done);
      }

      @Override
      public  void getPhotos(
          RpcController controller,
          PagedRequest request,
          RpcCallback<PhotoFileInfoResponse> done) {
        // Forwarded without inspecting the paging fields; any validation belongs to impl.
        impl.getPhotos(controller, request, done);
      }

      @Override
      public  void getVideos(
          RpcController controller,
          PagedRequest request,
          RpcCallback<VideoFileInfoResponse> done) {
        impl.getVideos(controller, request, done);
      }

      @Override
      public  void getAlbumContents(
          RpcController controller,
          AlbumPagedRequest request,
          RpcCallback<AlbumContentResponse> done) {
        // Forwards the album-specific request as it arrived.
        impl.getAlbumContents(controller, request, done);
      }

      @Override
      public  void getAudio(
          RpcController controller,
          PagedRequest request,
          RpcCallback<AudioFileInfoResponse> done) {
        impl.getAudio(controller, request, done);
      }

      @Override
      public  void getDocuments(
          RpcController controller,
          PagedRequest request,
          RpcCallback<DocumentFileInfoResponse> done) {
        impl.getDocuments(controller, request, done);
      }

      @Override
      public  void registerEventOnMediaChanged(
          RpcController controller,
          Empty request,
          RpcCallback<MediaChangedEvent> done) {
        // One registration call hands impl a single callback; how many events it reports is left
        // to impl.
        impl.registerEventOnMediaChanged(controller, request, done);
      }

    };
  }

  /**
   * Blocking counterpart of newReflectiveService. No abstract blocking base class exists here, so
   * the anonymous BlockingService repeats the descriptor check and the index tables itself, and
   * those tables must stay identical to the ones in the outer class.
   */
  public static BlockingService
      newReflectiveBlockingService(final BlockingInterface impl) {
    return new BlockingService() {
      public final Descriptors.ServiceDescriptor
          getDescriptorForType() {
        // Resolves to the outer class's static getDescriptor, so this adapter and the abstract
        // class report the same service descriptor.
        return getDescriptor();
      }

      public final Message callBlockingMethod(
          Descriptors.MethodDescriptor method,
          RpcController controller,
          Message request)
          throws ServiceException {
        // Descriptors are compared by identity. A method from another service could share an index
        // with one of ours, and without this guard it would be routed to the wrong implementation
        // method.
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.callBlockingMethod() given method descriptor for " +
            "wrong service type.");
        }
        // The index is the method's position in the service descriptor. For example, index 5
        // selects getAlbumContents and casts request to AlbumPagedRequest; a request of another
        // type fails here with ClassCastException before impl is called.
        switch(method.getIndex()) {
          case 0:
            return impl.getAlbumLayout(controller, (AlbumLayoutRequest)request);
          case 1:
            return impl.getAssetLayout(controller, (AssetLayoutRequest)request);
          case 2:
            return impl.getAlbums(controller, (PagedRequest)request);
          case 3:
            return impl.getPhotos(controller, (PagedRequest)request);
          case 4:
            return impl.getVideos(controller, (PagedRequest)request);
          case 5:
            return impl.getAlbumContents(controller, (AlbumPagedRequest)request);
          case 6:
            return impl.getAudio(controller, (PagedRequest)request);
          case 7:
            return impl.getDocuments(controller, (PagedRequest)request);
          case 8:
            // In blocking form the event method yields one MediaChangedEvent per call, and the
            // caller's thread waits until impl returns it.
            return impl.registerEventOnMediaChanged(controller, (Empty)request);
          default:
            // Only an index outside 0 to 8 reaches this branch; the guard above rules that out
            // while the service descriptor lists exactly these nine methods.
            throw new java.lang.AssertionError("Can't get here.");
        }
      }

      // Returns the empty default instance of the request type for a method, which callers can use
      // to build or parse a request of the correct type before dispatching.
      public final Message
          getRequestPrototype(
          Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.getRequestPrototype() given method " +
            "descriptor for wrong service type.");
        }
        switch(method.getIndex()) {
          case 0:
            return AlbumLayoutRequest.getDefaultInstance();
          case 1:
            return AssetLayoutRequest.getDefaultInstance();
          case 2:
            // Indices 2, 3, 4, 6 and 7 all map to PagedRequest, so the request prototype alone
            // cannot tell those methods apart.
            return PagedRequest.getDefaultInstance();
          case 3:
            return PagedRequest.getDefaultInstance();
          case 4:
            return PagedRequest.getDefaultInstance();
          case 5:
            // Index 5 is the only listing with its own request type.
            return AlbumPagedRequest.getDefaultInstance();
          case 6:
            return PagedRequest.getDefaultInstance();
          case 7:
            return PagedRequest.getDefaultInstance();
          case 8:
            return Empty.getDefaultInstance();
          default:
            throw new java.lang.AssertionError("Can't get here.");
        }
      }

      // Companion to getRequestPrototype, giving the default instance of each method's response
      // type.
      public final Message
          getResponsePrototype(
          Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.getResponsePrototype() given method " +
            "descriptor for wrong service type.");
        }
        switch(method.getIndex()) {
          case 0:
            // Indices 0 and 1 share LayoutResponse; every other method has a response type of its
            // own.
            return LayoutResponse.getDefaultInstance();
          case 1:
            return LayoutResponse.getDefaultInstance();
          case 2:
            return AlbumsResponse.getDefaultInstance();
          case 3:
            return PhotoFileInfoResponse.getDefaultInstance();
          case 4:
            return VideoFileInfoResponse.getDefaultInstance();
          case 5:
            return AlbumContentResponse.getDefaultInstance();
          case 6:
            return AudioFileInfoResponse.getDefaultInstance();
          case 7:
            return DocumentFileInfoResponse.getDefaultInstance();
          case 8:
            // The event method's response prototype is MediaChangedEvent, matching the blocking
            // return type above.
            return MediaChangedEvent.getDefaultInstance();
          default:
            throw new java.lang.AssertionError("Can't get here.");
        }
      }

    };
  }

  /**
   * <pre>
   * calculate the albums layout
   * </pre>
   */
  public abstract void getAlbumLayout(
      RpcController controller,
      AlbumLayoutRequest request,
      RpcCallback<LayoutResponse> done);

  /**
   * <pre>
   * calculate the asset layout
   * </pre>
   */
  public abstract void getAssetLayout(
      RpcController controller,
      AssetLayoutRequest request,
      RpcCallback<LayoutResponse> done);

  /**
   * <pre>
   * request the list of photos albums
   * </pre>
   */
  public abstract void getAlbums(
      RpcController controller,
      PagedRequest request,
      RpcCallback<AlbumsResponse> done);

  public abstract void getPhotos(
      RpcController controller,
      PagedRequest request,
      RpcCallback<PhotoFileInfoResponse> done);

  public abstract void getVideos(
      RpcController controller,
      PagedRequest request,
      RpcCallback<VideoFileInfoResponse> done);

  public abstract void getAlbumContents(
      RpcController controller,
      AlbumPagedRequest request,
      RpcCallback<AlbumContentResponse> done);

  public abstract void getAudio(
      RpcController controller,
      PagedRequest request,
      RpcCallback<AudioFileInfoResponse> done);

  public abstract void getDocuments(
      RpcController controller,
      PagedRequest request,
      RpcCallback<DocumentFileInfoResponse> done);

  /**
   * <pre>
   * media changed event | Return MediaChangedEvent when media is changed (images, videos, audio, documents and albums)
   * </pre>
   */
  public abstract void registerEventOnMediaChanged(
      RpcController controller,
      Empty request,
      RpcCallback<MediaChangedEvent> done);

  /**
   * Position 0 ties this class to the first service declared in StorageProtos; every identity
   * check and every stub method lookup in this class goes through this call.
   */
  public static final
      Descriptors.ServiceDescriptor
      getDescriptor() {
    return StorageProtos.getDescriptor().getServices().get(0);
  }
  /**
   * Final, so no subclass, Stub included, can report a different descriptor than the one the
   * dispatch tables assume.
   */
  public final Descriptors.ServiceDescriptor getDescriptorForType() {
    return getDescriptor();
  }

  /**
   * Asynchronous dispatch entry point used by RPC servers. It checks that the method belongs to
   * this service, selects the abstract method by index, casts the request, and narrows the untyped
   * done callback to the method's response type with RpcUtil.specializeCallback.
   */
  public final void callMethod(
      Descriptors.MethodDescriptor method,
      RpcController controller,
      Message request,
      RpcCallback<
        Message> done) {
    // Checked before the switch, so a foreign descriptor raises IllegalArgumentException instead
    // of being misrouted by a matching index.
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException(
        "Service.callMethod() given method descriptor for wrong " +
        "service type.");
    }
    switch(method.getIndex()) {
      case 0:
        // Example: index 0 calls getAlbumLayout with request cast to AlbumLayoutRequest and done
        // presented as an RpcCallback of LayoutResponse, so the implementation can pass its typed
        // response straight to done.
        this.getAlbumLayout(controller, (AlbumLayoutRequest)request,
          RpcUtil.<LayoutResponse>specializeCallback(
            done));
        // Each case returns right after handing off the call, so callMethod finishes without
        // waiting for done to run and never falls through into the next case.
        return;
      case 1:
        this.getAssetLayout(controller, (AssetLayoutRequest)request,
          RpcUtil.<LayoutResponse>specializeCallback(
            done));
        return;
      case 2:
        this.getAlbums(controller, (PagedRequest)request,
          RpcUtil.<AlbumsResponse>specializeCallback(
            done));
        return;
      case 3:
        this.getPhotos(controller, (PagedRequest)request,
          RpcUtil.<PhotoFileInfoResponse>specializeCallback(
            done));
        return;
      case 4:
        this.getVideos(controller, (PagedRequest)request,
          RpcUtil.<VideoFileInfoResponse>specializeCallback(
            done));
        return;
      case 5:
        this.getAlbumContents(controller, (AlbumPagedRequest)request,
          RpcUtil.<AlbumContentResponse>specializeCallback(
            done));
        return;
      case 6:
        this.getAudio(controller, (PagedRequest)request,
          RpcUtil.<AudioFileInfoResponse>specializeCallback(
            done));
        return;
      case 7:
        this.getDocuments(controller, (PagedRequest)request,
          RpcUtil.<DocumentFileInfoResponse>specializeCallback(
            done));
        return;
      case 8:
        // Dispatches the event registration the same way as the data calls; nothing here
        // distinguishes an event subscription from a single request.
        this.registerEventOnMediaChanged(controller, (Empty)request,
          RpcUtil.<MediaChangedEvent>specializeCallback(
            done));
        return;
      default:
        // Unreachable while the descriptor check passes and the service keeps its nine methods.
        throw new java.lang.AssertionError("Can't get here.");
    }
  }

  /**
   * Same request table as the blocking adapter; a change to one must be mirrored in the other.
   */
  public final Message
      getRequestPrototype(
      Descriptors.MethodDescriptor method) {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException(
        "Service.getRequestPrototype() given method " +
        "descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return AlbumLayoutRequest.getDefaultInstance();
      case 1:
        return AssetLayoutRequest.getDefaultInstance();
      case 2:
        return PagedRequest.getDefaultInstance();
      case 3:
        return PagedRequest.getDefaultInstance();
      case 4:
        return PagedRequest.getDefaultInstance();
      case 5:
        return AlbumPagedRequest.getDefaultInstance();
      case 6:
        return PagedRequest.getDefaultInstance();
      case 7:
        return PagedRequest.getDefaultInstance();
      case 8:
        return Empty.getDefaultInstance();
      default:
        throw new java.lang.AssertionError("Can't get here.");
    }
  }

  /**
   * Same response table as the blocking adapter, indexed by the same method order.
   */
  public final Message
      getResponsePrototype(
      Descriptors.MethodDescriptor method) {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException(
        "Service.getResponsePrototype() given method " +
        "descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return LayoutResponse.getDefaultInstance();
      case 1:
        return LayoutResponse.getDefaultInstance();
      case 2:
        return AlbumsResponse.getDefaultInstance();
      case 3:
        return PhotoFileInfoResponse.getDefaultInstance();
      case 4:
        return VideoFileInfoResponse.getDefaultInstance();
      case 5:
        return AlbumContentResponse.getDefaultInstance();
      case 6:
        return AudioFileInfoResponse.getDefaultInstance();
      case 7:
        return DocumentFileInfoResponse.getDefaultInstance();
      case 8:
        return MediaChangedEvent.getDefaultInstance();
      default:
        throw new java.lang.AssertionError("Can't get here.");
    }
  }

  /**
   * Creates an asynchronous client bound to the given channel; the channel is stored as given and
   * is not checked.
   */
  public static Stub newStub(
      RpcChannel channel) {
    return new Stub(channel);
  }

  /**
   * Extends the abstract class and implements Interface, so a Stub can be used as a typed client
   * or as a generic Service. In the second case, the inherited callMethod dispatches into the
   * stub's own methods, which send the call out over the channel.
   */
  public static final class Stub extends MediaStorageMetaData implements Interface {
    private Stub(RpcChannel channel) {
      this.channel = channel;
    }

    /**
     * Set once in the constructor and never replaced, so all calls from one stub go through the
     * same channel.
     */
    private final RpcChannel channel;

    public RpcChannel getChannel() {
      return channel;
    }

    public  void getAlbumLayout(
        RpcController controller,
        AlbumLayoutRequest request,
        RpcCallback<LayoutResponse> done) {
      // Sends method 0 with the caller's controller and request, plus a LayoutResponse prototype
      // telling the channel which type to produce. RpcUtil.generalizeCallback adapts the typed
      // done into the untyped callback the channel expects, using the class and default instance
      // to turn the channel's Message into a LayoutResponse.
      channel.callMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        LayoutResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          LayoutResponse.class,
          LayoutResponse.getDefaultInstance()));
    }

    public  void getAssetLayout(
        RpcController controller,
        AssetLayoutRequest request,
        RpcCallback<LayoutResponse> done) {
      // Identical to getAlbumLayout apart from method index 1 and the AssetLayoutRequest argument;
      // the response type is the same.
      channel.callMethod(
        getDescriptor().getMethods().get(1),
        controller,
        request,
        LayoutResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          LayoutResponse.class,
          LayoutResponse.getDefaultInstance()));
    }

    public  void getAlbums(
        RpcController controller,
        PagedRequest request,
        RpcCallback<AlbumsResponse> done) {
      // Index 2 must match getAlbums' position in the service descriptor, or the call would reach
      // a different remote method.
      channel.callMethod(
        getDescriptor().getMethods().get(2),
        controller,
        request,
        AlbumsResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          AlbumsResponse.class,
          AlbumsResponse.getDefaultInstance()));
    }

    public  void getPhotos(
        RpcController controller,
        PagedRequest request,
        RpcCallback<PhotoFileInfoResponse> done) {
      // Index 3 with a PhotoFileInfoResponse prototype; the request is passed as given, whatever
      // its paging values.
      channel.callMethod(
        getDescriptor().getMethods().get(3),
        controller,
        request,
        PhotoFileInfoResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          PhotoFileInfoResponse.class,
          PhotoFileInfoResponse.getDefaultInstance()));
    }

    public  void getVideos(
        RpcController controller,
        PagedRequest request,
        RpcCallback<VideoFileInfoResponse> done) {
      // Index 4; the prototype and the generalized callback both use VideoFileInfoResponse, so the
      // result reaches done already typed.
      channel.callMethod(
        getDescriptor().getMethods().get(4),
        controller,
        request,
        VideoFileInfoResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          VideoFileInfoResponse.class,
          VideoFileInfoResponse.getDefaultInstance()));
    }

    public  void getAlbumContents(
        RpcController controller,
        AlbumPagedRequest request,
        RpcCallback<AlbumContentResponse> done) {
      // Index 5, the album-specific listing.
      channel.callMethod(
        getDescriptor().getMethods().get(5),
        controller,
        request,
        AlbumContentResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          AlbumContentResponse.class,
          AlbumContentResponse.getDefaultInstance()));
    }

    public  void getAudio(
        RpcController controller,
        PagedRequest request,
        RpcCallback<AudioFileInfoResponse> done) {
      // Index 6 for audio; it follows getAlbumContents in the descriptor order, not getVideos.
      channel.callMethod(
        getDescriptor().getMethods().get(6),
        controller,
        request,
        AudioFileInfoResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          AudioFileInfoResponse.class,
          AudioFileInfoResponse.getDefaultInstance()));
    }

    public  void getDocuments(
        RpcController controller,
        PagedRequest request,
        RpcCallback<DocumentFileInfoResponse> done) {
      // Index 7 for documents, the last of the paged listings.
      channel.callMethod(
        getDescriptor().getMethods().get(7),
        controller,
        request,
        DocumentFileInfoResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          DocumentFileInfoResponse.class,
          DocumentFileInfoResponse.getDefaultInstance()));
    }

    public  void registerEventOnMediaChanged(
        RpcController controller,
        Empty request,
        RpcCallback<MediaChangedEvent> done) {
      // Index 8. The stub sends one call and registers one callback; whether the channel invokes
      // done more than once is up to the channel.
      channel.callMethod(
        getDescriptor().getMethods().get(8),
        controller,
        request,
        MediaChangedEvent.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          MediaChangedEvent.class,
          MediaChangedEvent.getDefaultInstance()));
    }
  }

  /**
   * Returns the private BlockingStub through the BlockingInterface type, so callers cannot reach
   * the stub's channel field.
   */
  public static BlockingInterface newBlockingStub(
      BlockingRpcChannel channel) {
    return new BlockingStub(channel);
  }

  /**
   * Synchronous contract: each method returns its response directly or reports failure as a
   * ServiceException. The adapter above and BlockingStub both use this interface, so the same
   * signatures serve implementers and clients.
   */
  public interface BlockingInterface {
    public LayoutResponse getAlbumLayout(
        RpcController controller,
        AlbumLayoutRequest request)
        throws ServiceException;

    public LayoutResponse getAssetLayout(
        RpcController controller,
        AssetLayoutRequest request)
        throws ServiceException;

    public AlbumsResponse getAlbums(
        RpcController controller,
        PagedRequest request)
        throws ServiceException;

    public PhotoFileInfoResponse getPhotos(
        RpcController controller,
        PagedRequest request)
        throws ServiceException;

    public VideoFileInfoResponse getVideos(
        RpcController controller,
        PagedRequest request)
        throws ServiceException;

    public AlbumContentResponse getAlbumContents(
        RpcController controller,
        AlbumPagedRequest request)
        throws ServiceException;

    public AudioFileInfoResponse getAudio(
        RpcController controller,
        PagedRequest request)
        throws ServiceException;

    public DocumentFileInfoResponse getDocuments(
        RpcController controller,
        PagedRequest request)
        throws ServiceException;

    public MediaChangedEvent registerEventOnMediaChanged(
        RpcController controller,
        Empty request)
        throws ServiceException;
  }

  /**
   * Blocking client: each method looks up its method descriptor by index, calls the channel, and
   * casts the returned Message to the expected type.
   */
  private static final class BlockingStub implements BlockingInterface {
    private BlockingStub(BlockingRpcChannel channel) {
      this.channel = channel;
    }

    /**
     * Fixed at construction, like Stub's channel.
     */
    private final BlockingRpcChannel channel;

    public LayoutResponse getAlbumLayout(
        RpcController controller,
        AlbumLayoutRequest request)
        throws ServiceException {
      // The LayoutResponse prototype tells the channel what to build; the cast assumes the channel
      // honors it, and throws ClassCastException if it returns another type.
      return (LayoutResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        LayoutResponse.getDefaultInstance());
    }

    public LayoutResponse getAssetLayout(
        RpcController controller,
        AssetLayoutRequest request)
        throws ServiceException {
      // Index 1, sharing the LayoutResponse cast with getAlbumLayout.
      return (LayoutResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(1),
        controller,
        request,
        LayoutResponse.getDefaultInstance());
    }

    public AlbumsResponse getAlbums(
        RpcController controller,
        PagedRequest request)
        throws ServiceException {
      // Index 2; a ServiceException from the channel propagates unchanged to the caller.
      return (AlbumsResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(2),
        controller,
        request,
        AlbumsResponse.getDefaultInstance());
    }

    public PhotoFileInfoResponse getPhotos(
        RpcController controller,
        PagedRequest request)
        throws ServiceException {
      // Index 3; the calling thread waits inside callBlockingMethod until the channel returns.
      return (PhotoFileInfoResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(3),
        controller,
        request,
        PhotoFileInfoResponse.getDefaultInstance());
    }

    public VideoFileInfoResponse getVideos(
        RpcController controller,
        PagedRequest request)
        throws ServiceException {
      // Index 4 with its VideoFileInfoResponse prototype and matching cast.
      return (VideoFileInfoResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(4),
        controller,
        request,
        VideoFileInfoResponse.getDefaultInstance());
    }

    public AlbumContentResponse getAlbumContents(
        RpcController controller,
        AlbumPagedRequest request)
        throws ServiceException {
      // Index 5, the album contents listing.
      return (AlbumContentResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(5),
        controller,
        request,
        AlbumContentResponse.getDefaultInstance());
    }

    public AudioFileInfoResponse getAudio(
        RpcController controller,
        PagedRequest request)
        throws ServiceException {
      // Index 6, the audio listing.
      return (AudioFileInfoResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(6),
        controller,
        request,
        AudioFileInfoResponse.getDefaultInstance());
    }

    public DocumentFileInfoResponse getDocuments(
        RpcController controller,
        PagedRequest request)
        throws ServiceException {
      // Index 7, the document listing.
      return (DocumentFileInfoResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(7),
        controller,
        request,
        DocumentFileInfoResponse.getDefaultInstance());
    }

    public MediaChangedEvent registerEventOnMediaChanged(
        RpcController controller,
        Empty request)
        throws ServiceException {
      // Index 8; the caller blocks until the channel produces one MediaChangedEvent, so each call
      // yields at most one event.
      return (MediaChangedEvent) channel.callBlockingMethod(
        getDescriptor().getMethods().get(8),
        controller,
        request,
        MediaChangedEvent.getDefaultInstance());
    }

  }

}
