package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.storage.StorageChangeListener;
import com.taldevo.common.services.storage.StorageFactory;
import com.taldevo.common.services.storage.StorageObserverHandler;
import com.taldevo.common.services.storage.StorageReader;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem2;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.storage.AlbumContentResponse;
import com.taldevo.proto.rpc.services.storage.AlbumLayoutRequest;
import com.taldevo.proto.rpc.services.storage.AlbumPagedRequest;
import com.taldevo.proto.rpc.services.storage.AlbumsResponse;
import com.taldevo.proto.rpc.services.storage.AssetLayoutRequest;
import com.taldevo.proto.rpc.services.storage.AudioFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.DocumentFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.LayoutResponse;
import com.taldevo.proto.rpc.services.storage.LayoutSection;
import com.taldevo.proto.rpc.services.storage.MediaChangedEvent;
import com.taldevo.proto.rpc.services.storage.MediaStorageMetaData;
import com.taldevo.proto.rpc.services.storage.PagedRequest;
import com.taldevo.proto.rpc.services.storage.PhotoFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.services.session.SessionHandler;
import com.taldevo.webphone.services.storage.StorageErrorCodes;
import com.taldevo.webphone.services.storage.StorageProtoMapper;
import com.taldevo.webphone.services.transfer.TransferTypeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media storage Service
 */

public class MediaStorageService extends MediaStorageMetaData implements SessionHandler, StorageObserverHandler.StorageMediaChangeListener {
    /**
     * Every RPC entry point posts its work to handler, so storage reads and mediaChangedCallback
     * reads run on the looper thread. start and stop run on the caller's thread.
     */
    private final static String logTag = "j0";
    /**
     * Static, but rebuilt by initMediaTypes on every construction. It maps type names from storage
     * change events to proto MediaType values.
     */
    private static Map<String, MediaType> mediaTypesByName;
    private final Context context;
    private final StorageReader storage;
    private final StorageChangeListener storageObserver;
    private Handler handler;
    private volatile RpcCallback<com.taldevo.proto.rpc.services.storage.MediaChangedEvent> mediaChangedCallback;

    /**
     * Instantiates a new media storage meta data service (protocol processing part).
     *
     * @param context        the context
     * @param storageChanger the storage changer
     */
    public MediaStorageService(Context context, Looper looper, StorageChangeListener storageChanger) {
        this.context = context;
        this.storage = StorageFactory.createStorageReader(context);
        this.handler = new Handler(looper);
        this.storageObserver = storageChanger;
        // Must run before any change event is dispatched, because dispatchMediaChanged looks types
        // up in this map.
        initMediaTypes();
    }

    /**
     * Shared failure path. The client gets only the mapped error code via setFailed; the log and
     * the error reporter get the tag, the code and the full exception. No response callback runs
     * after this.
     */
    private void handleFetchError(RpcController controller, StorageException exception, String
            tag) {
        String error = StorageErrorCodes.toErrorCode(exception.getError());
        String message = tag + ": Error fetching: " + error;
        Logger.error(logTag, message, exception);
        ErrorReporter.getInstance().captureMessage(message + " " + exception);
        controller.setFailed(error);
    }


    /**
     * Keys must match the type strings passed to onMediaStoreChanged2; "DOCUMENTS" is plural while
     * the others are singular. Any other string is dropped on dispatch.
     */
    private void initMediaTypes() {
        mediaTypesByName = new HashMap<>();
        mediaTypesByName.put("IMAGE", MediaType.Image);
        mediaTypesByName.put("VIDEO", MediaType.Video);
        mediaTypesByName.put("AUDIO", MediaType.Audio);
        mediaTypesByName.put("DOCUMENTS", MediaType.Document);
    }

    /**
     * handle {@link MediaStorageService#getAlbumContents(RpcController, AlbumPagedRequest, RpcCallback)}
     * request.
     *
     * @param request               the request
     * @param controller            the controller
     * @param albumsResponseRpcCallback the callback
     */
    private void fetchAlbumContents(AlbumPagedRequest request,
                                    RpcController controller,
                                    RpcCallback<AlbumContentResponse> albumsResponseRpcCallback) {
        // The page and the total are two separate storage calls, and a StorageException from
        // either aborts the whole response.
        StorageItem[] items;
        int count;
        try {
            // The album id arrives as a string and must parse as a decimal int.
            items = this.storage.getAlbumContent(Integer.parseInt(request.getId()), request.getOffset(), request.getPageSize());
            count = this.storage.countAlbumContent(Integer.parseInt(request.getId()));
        } catch (StorageException e) {
            handleFetchError(controller, e, "getAlbumsContent");
            return;
        } catch (NumberFormatException e) {
            Logger.error(logTag, "getAlbumsContent: invalid album id", e);
            controller.setFailed("getAlbumsContent: invalid album id");
            return;
        }

        AlbumContentResponse.Builder response = AlbumContentResponse.newBuilder();
        for (StorageItem item : items) {
            // Null entries are skipped. A page of 20 with 3 nulls yields 17 assets, while
            // totalResults still reports the full album count.
            if (item != null) {
                response.addAssets(StorageProtoMapper.toHybridFileInfo(item));
            }
        }
        // totalResults is the album's full count, not the page length, so clients can work out how
        // many pages remain.
        response.setTotalResults(count);
        albumsResponseRpcCallback.run(response.build());
    }

    /**
     * handle {@link MediaStorageService#getAlbumLayout(RpcController, AlbumLayoutRequest, RpcCallback)}
     * request.
     *
     * @param request                   the request
     * @param controller                the controller
     * @param albumLayoutResponseRpcCallback the callback
     */
    private void fetchAlbumLayout(AlbumLayoutRequest request, RpcController controller, RpcCallback<LayoutResponse> albumLayoutResponseRpcCallback) {
        Map<String, ArrayList<Orientation2>> layout;
        try {
            // Sections follow the key iteration order of the map that storage returns.
            layout = this.storage.groupAlbumByMonth(Integer.parseInt(request.getId()));
        } catch (StorageException e) {
            handleFetchError(controller, e, "getAlbumLayout");
            return;
        } catch (NumberFormatException e) {
            Logger.error(logTag, "getAlbumLayout: invalid album id", e);
            controller.setFailed("getAlbumLayout: invalid album id");
            return;
        }

        LayoutResponse.Builder responseBuilder = LayoutResponse.newBuilder();
        for (String key : layout.keySet()) {
            LayoutSection.Builder layoutSectionBuilder = LayoutSection.newBuilder();
            layoutSectionBuilder.setKey(key);

            List<Orientation2> orientations = layout.get(key);
            // A month with a null list still gets an empty section here, unlike fetchAssetLayout,
            // which omits it.
            if (orientations != null) {
                for (Orientation2 orientation2 : orientations) {
                    layoutSectionBuilder.addOrientations(StorageProtoMapper.toLayoutOrientation(orientation2));
                }
            }
            responseBuilder.addSections(layoutSectionBuilder);
        }
        albumLayoutResponseRpcCallback.run(responseBuilder.build());
    }

    /**
     * handle {@link MediaStorageService#getAlbums(RpcController, PagedRequest, RpcCallback)}
     * request.
     *
     * @param request               the request
     * @param controller            the controller
     * @param albumsResponseRpcCallback the callback
     */
    private void fetchAlbums(PagedRequest request,
                             RpcController controller,
                             RpcCallback<AlbumsResponse> albumsResponseRpcCallback) {
        StorageItem[] items;
        int count;
        try {
            items = this.storage.getAlbums(request.getOffset(), request.getPageSize());
            // The album total comes from countPhotos called with the ALBUM type.
            count = this.storage.countPhotos(MediaType2.ALBUM);
        } catch (StorageException e) {
            handleFetchError(controller, e, "getAlbums");
            return;
        }

        AlbumsResponse.Builder response = AlbumsResponse.newBuilder();
        response.setTotalResults(count);
        for (StorageItem item : items) {
            // Only Album2 items are mapped. Nulls and other item types are skipped, and
            // totalResults is not adjusted for them.
            if (item != null && item instanceof Album2) {
                com.taldevo.proto.rpc.services.storage.Album album = StorageProtoMapper.toAlbum((Album2) item);

                response.addAlbums(album);
            }
        }
        albumsResponseRpcCallback.run(response.build());
    }

    /**
     * handle {@link MediaStorageService#getAssetLayout(RpcController, AssetLayoutRequest, RpcCallback)}
     * request.
     *
     * @param request               the request
     * @param controller            the controller
     * @param layoutResponseCallback the callback
     */
    private void fetchAssetLayout(AssetLayoutRequest request,
                                  RpcController controller,
                                  RpcCallback<LayoutResponse> layoutResponseCallback) {

        Map<String, ArrayList<Orientation2>> layout;
        try {
            // The proto media type is mapped to the storage type before grouping.
            layout = this.storage.groupByMonth(TransferTypeMapper.INSTANCE.mapMediaType(request.getType()));
        } catch (StorageException e) {
            // Same reporting as handleFetchError, with the tag fixed to getAssetLayout.
            String error = StorageErrorCodes.toErrorCode(e.getError());
            String message = "getAssetLayout: Error fetching: " + error;
            Logger.error(logTag, message, e);
            ErrorReporter.getInstance().captureMessage(message + " " + e);
            controller.setFailed(error);
            return;
        }

        LayoutResponse.Builder responseBuilder = LayoutResponse.newBuilder();
        for (String key : layout.keySet()) {
            LayoutSection.Builder layoutSectionBuilder = LayoutSection.newBuilder();
            layoutSectionBuilder.setKey(key);

            List<Orientation2> orientations = layout.get(key);
            // A section is added only when its month has a non-null list, so such months are
            // absent from the response.
            if (orientations != null) {
                for (Orientation2 orientation2 : orientations) {
                    layoutSectionBuilder.addOrientations(StorageProtoMapper.toLayoutOrientation(orientation2));
                }
                responseBuilder.addSections(layoutSectionBuilder);
            }
        }
        layoutResponseCallback.run(responseBuilder.build());
    }

    /**
     * handle {@link MediaStorageService#getAudio(RpcController, PagedRequest, RpcCallback)}
     * request.
     *
     * @param request               the request
     * @param controller            the controller
     * @param audioResponseCallback the callback
     */
    private void fetchAudio(PagedRequest request,
                            RpcController controller,
                            RpcCallback<AudioFileInfoResponse> audioResponseCallback) {
        StorageItem[] items;
        int count;
        try {
            items = this.storage.getAudio(request.getOffset(), request.getPageSize());
            // The audio total comes from countPhotos called with the AUDIO type.
            count = this.storage.countPhotos(MediaType2.AUDIO);
        } catch (StorageException e) {
            handleFetchError(controller, e, "getAudio");
            return;
        }

        AudioFileInfoResponse.Builder response = AudioFileInfoResponse.newBuilder();
        response.setTotalResults(count);
        for (StorageItem item : items) {
            // Only AudioItem entries are mapped. Skipped entries make the list shorter than the
            // page but leave totalResults unchanged.
            if (item != null && item instanceof AudioItem) {
                com.taldevo.proto.rpc.services.storage.AudioFileInfo info = StorageProtoMapper.toAudioFileInfo((AudioItem) item);

                response.addAudio(info);
            }
        }
        audioResponseCallback.run(response.build());
    }

    /**
     * handle {@link MediaStorageService#getDocuments(RpcController, PagedRequest, RpcCallback)}
     * request.
     *
     * @param request         the request
     * @param controller      the controller
     * @param docsResponseRpcCallback the callback
     */
    private void fetchDocuments(PagedRequest request,
                                RpcController controller,
                                RpcCallback<DocumentFileInfoResponse> docsResponseRpcCallback) {
        StorageItem[] items;
        int count;
        try {
            items = this.storage.getDocuments(request.getOffset(), request.getPageSize());
            // The document total comes from countPhotos called with the DOCUMENT type.
            count = this.storage.countPhotos(MediaType2.DOCUMENT);
        } catch (StorageException e) {
            handleFetchError(controller, e, "getDocuments");
            return;
        }

        DocumentFileInfoResponse.Builder response = DocumentFileInfoResponse.newBuilder();
        response.setTotalResults(count);
        for (StorageItem item : items) {
            // Only DocumentItem2 entries are mapped. Skipped entries make the list shorter than the
            // page but leave totalResults unchanged.
            if (item != null && item instanceof DocumentItem2) {
                com.taldevo.proto.rpc.services.storage.DocumentFileInfo info = StorageProtoMapper.toDocumentFileInfo((DocumentItem2) item);

                response.addDocuments(info);
            }
        }
        docsResponseRpcCallback.run(response.build());
    }


    /**
     * handle {@link MediaStorageService#getPhotos(RpcController, PagedRequest, RpcCallback)}
     * request.
     *
     * @param request               the request
     * @param controller            the controller
     * @param imageResponseCallback the callback
     */
    private void fetchPhotos(PagedRequest request, RpcController controller, RpcCallback<PhotoFileInfoResponse> imageResponseCallback) {
        StorageItem[] items;
        int count;
        try {
            items = this.storage.getPhotos(request.getOffset(), request.getPageSize());
            count = this.storage.countPhotos(MediaType2.PHOTO);
        } catch (StorageException e) {
            handleFetchError(controller, e, "getPhotos");
            return;
        }

        PhotoFileInfoResponse.Builder response = PhotoFileInfoResponse.newBuilder();
        response.setTotalResults(count);
        for (StorageItem item : items) {
            // Only PhotoItem entries are mapped. Skipped entries make the list shorter than the
            // page but leave totalResults unchanged.
            if (item != null && item instanceof PhotoItem) {
                com.taldevo.proto.rpc.services.storage.PhotoFileInfo info = StorageProtoMapper.toPhotoFileInfo((PhotoItem) item);

                response.addPhotos(info);
            }
        }
        imageResponseCallback.run(response.build());
    }

    /**
     * handle {@link MediaStorageService#getVideos(RpcController, PagedRequest, RpcCallback)}
     * request.
     *
     * @param request               the request
     * @param controller            the controller
     * @param videoResponseCallback the callback
     */
    private void fetchVideos(PagedRequest request,
                             RpcController controller,
                             RpcCallback<VideoFileInfoResponse> videoResponseCallback) {
        StorageItem[] items;
        int count;
        try {
            items = this.storage.getVideos(request.getOffset(), request.getPageSize());
            // The video total comes from countPhotos called with the VIDEO type.
            count = this.storage.countPhotos(MediaType2.VIDEO);
        } catch (StorageException e) {
            handleFetchError(controller, e, "getVideos");
            return;
        }
        VideoFileInfoResponse.Builder response = VideoFileInfoResponse.newBuilder();
        response.setTotalResults(count);
        for (StorageItem item : items) {
            // Only VideoItem entries are mapped. Skipped entries make the list shorter than the
            // page but leave totalResults unchanged.
            if (item != null && item instanceof VideoItem) {
                com.taldevo.proto.rpc.services.storage.VideoFileInfo info = StorageProtoMapper.toVideoFileInfo((VideoItem) item);
                response.addVideos(info);
            }
        }
        videoResponseCallback.run(response.build());
    }

    /**
     * Runs on the handler thread. fileId and location are only logged; the event sent carries just
     * the media type and is always MODIFIED.
     */
    private void dispatchMediaChanged(String type, String fileId, int location) {
        Logger.debug(logTag, "onMediaStoreChanged, type: " + type + ", idString: " + fileId + ", timestamp: " + location);
        // Changes that arrive before a client registers are logged and dropped, not queued.
        RpcCallback<com.taldevo.proto.rpc.services.storage.MediaChangedEvent> callback = mediaChangedCallback;
        if (callback == null) {
            Logger.info(logTag, "onMediaStoreChanged() got event without event registered.");
            return;
        }
        MediaType mediaType = mediaTypesByName.get(type);
        // Type names missing from mediaTypesByName are dropped without logging.
        if (mediaType == null) {
            return;
        }
        com.taldevo.proto.rpc.services.storage.MediaChangedEvent.Builder builder = com.taldevo.proto.rpc.services.storage.MediaChangedEvent.newBuilder();
        builder.setType(mediaType);
        builder.setChange(com.taldevo.proto.rpc.services.storage.MediaChangedEvent.MediaChange.MODIFIED);
        callback.run(builder.build());
    }

    /**
     * handle {@link MediaStorageService#registerEventOnMediaChanged(RpcController, Empty, RpcCallback)}
     * request.
     *
     * @param callback the callback
     */
    private void registerMediaChangedCallback(RpcCallback<com.taldevo.proto.rpc.services.storage.MediaChangedEvent> callback) {
        // A later registration replaces the earlier one, so only one client receives change
        // events.
        Logger.debug(logTag, "registerEventOnMediaChanged, callback: " + callback);
        this.mediaChangedCallback = callback;
    }


    /**
     * on media store updated handler.
     *
     * @param type       asset type
     * @param modifiedId modified id
     * @param timestamp  modified timestamp
     */
    @Override
    public void onMediaStoreChanged2(String type, String modifiedId, int timestamp) {
        // The storage observer may call this from any thread; posting keeps callback access on the
        // looper.
        handler.post(() -> dispatchMediaChanged(type, modifiedId, timestamp));
    }

    @Override
    public void start(SessionHandler.SessionListener callback) {

        // Started is reported before this listener is handed to the observer. Both steps run on
        // the caller's thread.
        callback.onStarted();
        storageObserver.onDescriptorChanged(this);
    }

    /**
     * post {@link MediaStorageService#getAlbumContents(RpcController, AlbumPagedRequest, RpcCallback)} message to handler.
     *
     * @param controller                 request controller
     * @param request                    must be an object of type AlbumPagedRequest
     * @param albumContentResponseCallback the callback
     */
    @Override
    public void getAlbumContents(RpcController controller,
                                 AlbumPagedRequest request,
                                 RpcCallback<AlbumContentResponse> albumContentResponseCallback) {
        // The controller and callback are captured and used later on the handler thread, so this
        // returns before the fetch runs.
        handler.post(() -> fetchAlbumContents(request, controller, albumContentResponseCallback));
    }

    /**
     * post {@link MediaStorageService#getAlbumLayout(RpcController, AlbumLayoutRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller                      request controller
     * @param request                         layout request
     * @param albumLayoutResponseRpcCallback the callback
     */
    @Override
    public void getAlbumLayout(RpcController controller,
                               AlbumLayoutRequest request,
                               RpcCallback<LayoutResponse> albumLayoutResponseRpcCallback) {
        handler.post(() -> fetchAlbumLayout(request, controller, albumLayoutResponseRpcCallback));
    }

    /**
     * post {@link MediaStorageService#getAlbums(RpcController, PagedRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller                request controller
     * @param request                   must be an object of type PagedRequest
     * @param albumsResponseRpcCallback the callback
     */
    @Override
    public void getAlbums(RpcController controller, PagedRequest request, RpcCallback<AlbumsResponse> albumsResponseRpcCallback) {
        handler.post(() -> fetchAlbums(request, controller, albumsResponseRpcCallback));
    }

    /**
     * post {@link MediaStorageService#getAssetLayout(RpcController, AssetLayoutRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller                      request controller
     * @param request                         layout request
     * @param albumLayoutResponseRpcCallback the callback
      */
    @Override
    public void getAssetLayout(RpcController controller,
                                        AssetLayoutRequest request,
                                        RpcCallback<LayoutResponse> albumLayoutResponseRpcCallback) {
        handler.post(() -> fetchAssetLayout(request, controller, albumLayoutResponseRpcCallback));
    }

    /**
     * post {@link MediaStorageService#getAudio(RpcController, PagedRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller            request controller
     * @param request               must be an object of type PagedRequest
     * @param audioResponseCallback the callback
     */
    @Override
    public void getAudio(RpcController controller, PagedRequest request, RpcCallback<AudioFileInfoResponse> audioResponseCallback) {
        handler.post(() -> fetchAudio(request, controller, audioResponseCallback));
    }

    /**
     * post {@link MediaStorageService#getDocuments(RpcController, PagedRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller         request controller
     * @param request            must be an object of type PagedRequest
     * @param docsResponseCallback the callback
     */
    @Override
    public void getDocuments(RpcController controller,
                             PagedRequest request,
                             RpcCallback<DocumentFileInfoResponse> docsResponseCallback) {
        handler.post(() -> fetchDocuments(request, controller, docsResponseCallback));
    }

    /**
     * post {@link MediaStorageService#getPhotos(RpcController, PagedRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller            request controller
     * @param request               must be an object of type PagedRequest
     * @param imageResponseCallback the callback
     */
    @Override
    public void getPhotos(RpcController controller,
                          PagedRequest request,
                          RpcCallback<PhotoFileInfoResponse> imageResponseCallback) {
        handler.post(() -> fetchPhotos(request, controller, imageResponseCallback));
    }

    /**
     * post {@link MediaStorageService#getVideos(RpcController, PagedRequest, RpcCallback)}
     * message to handler.
     *
     * @param controller            request controller
     * @param request               must be an object of type PagedRequest
     * @param videoResponseCallback the callback
     */
    @Override
    public void getVideos(RpcController controller,
                          PagedRequest request,
                          RpcCallback<VideoFileInfoResponse> videoResponseCallback) {
        handler.post(() -> fetchVideos(request, controller, videoResponseCallback));
    }

    /**
     * post {@link MediaStorageService#registerEventOnMediaChanged(RpcController, Empty, RpcCallback)}
     * message to handler.
     *
     * @param controller                    request controller
     * @param request                       must be an object of type Empty
     * @param mediaChangedEventCallback the callback
     */
    @Override
    public void registerEventOnMediaChanged(RpcController controller,
                                            Empty request,
                                            RpcCallback<MediaChangedEvent> mediaChangedEventCallback) {
        handler.post(() -> registerMediaChangedCallback(mediaChangedEventCallback));
    }

    @Override
    public void stop() {
        // The observer is reset first. Clearing the callback means change events that were already
        // posted find null and are discarded.
        storageObserver.onReset();
        mediaChangedCallback = null;
    }

}
