package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import com.taldevo.common.services.storage.StorageFactory;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.storage.AlbumContentResponse;
import com.taldevo.proto.rpc.services.storage.AlbumPagedRequest;
import com.taldevo.proto.rpc.services.storage.AlbumsResponse;
import com.taldevo.proto.rpc.services.storage.AssetLayoutRequest;
import com.taldevo.proto.rpc.services.storage.AudioFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.DocumentFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.LayoutResponse;
import com.taldevo.proto.rpc.services.storage.MediaChangedEvent;
import com.taldevo.proto.rpc.services.storage.PagedRequest;
import com.taldevo.proto.rpc.services.storage.PhotoFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse;
import com.taldevo.proto.rpc.test.TestRpcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Response2;
import stubs.media.MediaStoreStandIn;

/** The PC's MediaStorageMetaData requests through the RPC server core, read from the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaStorageServiceTest {
    private static final String SERVICE = "media.MediaStorageMetaData.";
    private static final int CAMERA = 10;

    private final Application context = RuntimeEnvironment.getApplication();
    private final HandlerThread storageThread = new HandlerThread("MediaStorage");
    private TestRpcServer server;
    private RpcClient pc;

    @BeforeClass
    public static void initLogger() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    @Before
    public void startTheService() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.jpg", "image/jpeg");
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4");
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "audio/mpeg");
        insert(MediaStore.Files.getContentUri("external"), "report.pdf", "application/pdf");
        storageThread.start();
        MediaStorageService service = new MediaStorageService(context, storageThread.getLooper(), StorageFactory.createProvider(context));
        server = new TestRpcServer();
        server.registerService(service);
        server.start();
        pc = new RpcClient(server);
        service.start(() -> { });
    }

    @After
    public void stopTheService() {
        server.stop(RPC.RpcProto.Closed.Reason.USER_REQUESTED);
        storageThread.quitSafely();
    }

    private void insert(Uri collection, String name, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, "/sdcard/" + name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, 100);
        values.put(MediaStore.MediaColumns.DATE_ADDED, 1705276800);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, 1705276800);
        values.put(MediaStore.Images.Media.BUCKET_ID, CAMERA);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        context.getContentResolver().insert(collection, values);
    }

    private Response2 call(String method, com.google.protobuf.Message request) throws InterruptedException {
        Response2 reply = pc.call(SERVICE + method, request);
        assertTrue(reply.getError(), reply.getOk());
        return reply;
    }

    @Test
    public void eachListRequestAnswersFromItsMediaCollection() throws Exception {
        PagedRequest page = PagedRequest.newBuilder().setOffset(0).setPageSize(10).build();

        PhotoFileInfoResponse photos = PhotoFileInfoResponse.parseFrom(call("getPhotos", page).getPayload());
        assertEquals("beach.jpg", photos.getPhotos(0).getFileInfo().getName());
        assertEquals("clip.mp4", VideoFileInfoResponse.parseFrom(call("getVideos", page).getPayload()).getVideos(0).getFileInfo().getName());
        assertEquals(1, AudioFileInfoResponse.parseFrom(call("getAudio", page).getPayload()).getAudioCount());
        assertEquals(1, DocumentFileInfoResponse.parseFrom(call("getDocuments", page).getPayload()).getDocumentsCount());

        AlbumsResponse albums = AlbumsResponse.parseFrom(call("getAlbums", page).getPayload());
        assertEquals("Camera", albums.getAlbums(0).getTitle());
        AlbumContentResponse content = AlbumContentResponse.parseFrom(call("getAlbumContents", AlbumPagedRequest.newBuilder()
                .setId(albums.getAlbums(0).getId()).setOffset(0).setPageSize(10).build()).getPayload());
        assertEquals(2, content.getAssetsCount());
        LayoutResponse layout = LayoutResponse.parseFrom(call("getAssetLayout", AssetLayoutRequest.newBuilder().setType(MediaType.Image).build()).getPayload());
        assertEquals(1, layout.getSectionsCount());
    }

    @Test
    public void aNewPhotoInTheMediaStoreIsAnnouncedAsAMediaChangedEvent() throws Exception {
        int registration = pc.send(SERVICE + "registerEventOnMediaChanged", Empty.getDefaultInstance());
        shadowOf(storageThread.getLooper()).idle();

        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "new.jpg", "image/jpeg");
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        Response2 event = pc.next();
        assertEquals(registration, event.getSeq());
        assertEquals(MediaType.Image, MediaChangedEvent.parseFrom(event.getPayload()).getType());
    }
}
