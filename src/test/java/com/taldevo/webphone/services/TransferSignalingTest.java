package com.taldevo.webphone.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.taldevo.common.services.storage.files.LegacyFileDeleter;
import com.taldevo.common.services.storage.files.MediaUriResolver;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.log.LogcatWriter;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.transfer_data.DownloadChunkEvent;
import com.taldevo.proto.rpc.services.transfer_data.DownloadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.UploadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.UploadRequest;
import com.taldevo.proto.rpc.services.media_type.ShortFileInfo;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedReport;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.StartDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.proto.rpc.test.TestRpcServer;
import com.taldevo.webphone.applicationServices.transfer.DocumentUriResolver;
import com.taldevo.webphone.applicationServices.transfer.FileTransferReporter;
import com.taldevo.webphone.applicationServices.transfer.NoOpTextTransferCallback;
import com.taldevo.webphone.applicationServices.transfer.TransferException;
import com.taldevo.webphone.applicationServices.transfer.TransferListener;
import com.taldevo.webphone.applicationServices.transfer.TransferStorage;
import com.taldevo.webphone.applicationServices.transfer.TransferUriResolver;
import com.taldevo.webphone.applicationServices.transfer.TransferUriResolver2;
import com.taldevo.webphone.services.transfer.TransferStatus;
import com.taldevo.webphone.services.transfer.delete.DeleteFileHandler;
import com.taldevo.webphone.services.transfer.delete.DeleteFileInfo;
import com.taldevo.webphone.services.transfer.download.DownloadFileStreamHandler;
import com.taldevo.webphone.services.transfer.metrics.MetricsRepository;
import com.taldevo.webphone.services.transfer.metrics.TransferMetrics;
import com.taldevo.webphone.services.transfer.upload.UploadFileStreamHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import RPC.RpcProto.Message2;
import RPC.RpcProto.Request2;
import RPC.RpcProto.Response2;
import app.storage.validation.StorageValidator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.media.MediaStoreStandIn;
import timers.TransferTimer;

/** The PC's TransferSignaling requests through the RPC server core, with the phone's transfer handlers behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferSignalingTest {
    private static final String SERVICE = "transfer_signaling.TransferSignaling.";
    private static final String DATA = "transfer_data.TransferData.";
    /** DownloadFileStreamHandler reads at most this much a chunk. */
    private static final int CHUNK_SIZE = 600 * 1024;

    private final Application context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Response2> replies = new LinkedBlockingQueue<>();
    /** Replies and events taken from replies while waiting for another seq. */
    private final Map<Integer, Response2> early = new java.util.HashMap<>();
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final List<DeleteFileInfo> deleteRequests = Collections.synchronizedList(new ArrayList<>());
    private final HandlerThread transferThread = new HandlerThread("FileTransfer");
    private final HandlerThread fgThread = new HandlerThread("fg_TransferSignalingImpl");
    private volatile Uri received;
    private volatile long freeSpace = Long.MAX_VALUE;
    private int seq;
    private TransferStorage storage;
    private UploadFileStreamHandler uploads;
    private DownloadFileStreamHandler downloads;
    private TestRpcServer server;
    private TestRpcServer.TestRpcConnection connection;

    /** What the share feed or media listener would be told, one line a call. */
    private final TransferListener listener = new TransferListener() {
        @Override public void onUploadStarted(int id, String fileId, String mimeType, String fileName) { heard.add("uploadStarted " + fileId + " " + fileName); }
        @Override public void onDownloadEnded(int id, String fileId, DownloadEndedType result) { heard.add("downloadEnded " + fileId + " " + result); }
        @Override public void onDownloadChunk(int id, int progressInPercent) { }
        @Override public void onUploadMetrics(int id, TransferMetrics.Snapshot metrics) { }
        @Override public void onDownloadStarted(int id, String fileId) { heard.add("downloadStarted " + fileId); }
        @Override public void onUploadChunk(int id, long bytesReceived, long bytesTotal) { }
        @Override public void onUploadFailed(String mimeType, String fileName, TransferStatus status) { heard.add("uploadFailed " + fileName + " " + status.getFailureReason()); }
        @Override public void onUploadEnded(int id, Uri uri, String mimeType, UploadEndedType result) {
            received = uri;
            heard.add("uploadEnded " + result);
        }
    };

    private final FileTransferReporter reporter = new FileTransferReporter() {
        @Override public void reportUploadStarted() { }
        @Override public void reportUploadCompleted(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties) { }
        @Override public void reportUploadCanceled(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties) { }
        @Override public void reportUploadFailed(TransferMetrics.Snapshot metrics, String mimeType, Map<String, String> properties) { }
        @Override public void reportDownloadEnded(boolean success) { }
    };

    @BeforeClass
    public static void initLogger() {
        Logger.initialize(new LogcatWriter(), Logger.LogLevel.Debug);
    }

    @Before
    public void startTheService() throws ReflectiveOperationException {
        // FileProvider keeps the roots it read for an authority in a static cache, which would
        // still hold an earlier test's data directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        transferThread.start();
        fgThread.start();
        storage = new TransferUriResolver2(new DocumentUriResolver(), new TransferUriResolver(new MediaUriResolver(), null, null));
        uploads = new UploadFileStreamHandler(context, new StorageValidator((size, type) -> size <= freeSpace));
        downloads = new DownloadFileStreamHandler(context, storage, new ContentUtils());
        TransferSignalingImpl service = new TransferSignalingImpl(context, transferThread.getLooper(), fgThread.getLooper(),
                uploads, downloads, type -> listener, new NoOpTextTransferCallback(), reporter,
                MetricsRepository.INSTANCE, new TransferTimer(), deleteRequests::addAll);
        server = new TestRpcServer();
        server.registerService(service);
        TransferDataService transferData = new TransferDataService(transferThread.getLooper(), downloads, uploads);
        transferData.setQos(server.registerService(transferData));
        transferData.start(() -> { });
        server.start();
        connection = server.notifyConnection();
        connection.onServerDataSent = data -> {
            try {
                replies.add(Message2.parseFrom(data).getResponse());
            } catch (InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        };
    }

    @After
    public void stopTheService() {
        server.stop(RPC.RpcProto.Closed.Reason.USER_REQUESTED);
        transferThread.quitSafely();
        fgThread.quitSafely();
    }

    private int send(String method, Message request) {
        int sent = ++seq;
        connection.handleIncomingData(Message2.newBuilder().setType(Message2.Type2.REQUEST)
                .setRequest(Request2.newBuilder().setMethod(method).setSeq(sent).setPayload(request.toByteString()))
                .build().toByteArray());
        return sent;
    }

    /** The reply or event that answers the request of this seq. */
    private Response2 reply(int sent) throws InterruptedException {
        while (!early.containsKey(sent)) {
            Response2 reply = replies.poll(60, TimeUnit.SECONDS);
            assertNotNull("no reply to " + sent, reply);
            early.put(reply.getSeq(), reply);
        }
        return early.remove(sent);
    }

    private Response2 call(String method, Message request) throws InterruptedException {
        return reply(send(SERVICE + method, request));
    }

    /** Runs on the transfer looper, where TransferData hands its chunks to the same handlers. */
    private <T> T onTransferThread(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Handler(transferThread.getLooper()).post(task);
        return task.get(60, TimeUnit.SECONDS);
    }

    private void writeChunk(int id, String text, long offset) throws Exception {
        onTransferThread(() -> {
            uploads.writeChunk(id, ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)), offset);
            return null;
        });
    }

    private void expectHeard(String... lines) throws InterruptedException {
        for (String line : lines) {
            assertEquals(line, heard.poll(60, TimeUnit.SECONDS));
        }
    }

    private int createUpload(long size) throws Exception {
        Response2 reply = call("CreateUpload", CreateUploadRequest.newBuilder().setFileName("note.txt")
                .setMimeType("text/plain").setSize(size).setFileId("77").setActionType(RequestType.Media).build());
        assertTrue(reply.getError(), reply.getOk());
        return CreateUploadResponse.parseFrom(reply.getPayload()).getTransferId();
    }

    private int addPhoto(byte[] content) throws Exception {
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, content.length);
        return Integer.parseInt(context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).getLastPathSegment());
    }

    @Test
    public void anUploadFromThePcIsWrittenChunkByChunkIntoTheReceivedFile() throws Exception {
        int id = createUpload(10);

        writeChunk(id, "hello", 0);
        writeChunk(id, "world", 5);

        expectHeard("uploadStarted 77 note.txt", "uploadEnded _Completed");
        try (InputStream in = context.getContentResolver().openInputStream(received)) {
            assertEquals("helloworld", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aDownloadToThePcStreamsTheMediaItemInChunks() throws Exception {
        byte[] photo = new byte[CHUNK_SIZE + 1000];
        Arrays.fill(photo, (byte) 7);
        int item = addPhoto(photo);
        List<ByteString> sent = new ArrayList<>();
        List<Long> offsets = new ArrayList<>();
        downloads.setChunkReadyCallback((id, itemId, offset, payload) -> {
            offsets.add(offset);
            sent.add(payload);
        });
        downloads.setProcessingNeededCallback(() -> { });

        Response2 created = call("CreateDownload", CreateDownloadRequest.newBuilder().setMediaType(MediaType.Image)
                .setFileId(String.valueOf(item)).setRequestType(RequestType.Media).build());
        CreateDownloadResponse download = CreateDownloadResponse.parseFrom(created.getPayload());
        assertEquals(photo.length, download.getSize());
        assertEquals("photo.jpg", download.getFileName());
        assertEquals("image/jpeg", download.getMimeType());
        assertTrue(call("StartDownload", StartDownloadRequest.newBuilder().setTransferId(download.getTransferId()).build()).getOk());
        onTransferThread(() -> {
            while (downloads.processActiveDownloads()) { }
            return null;
        });
        call("reportDownloadEnded", DownloadEndedReport.newBuilder().setTransferId(download.getTransferId())
                .setFileId(String.valueOf(item)).setStatus(DownloadEndedType.Completed).build());

        assertEquals(Arrays.asList(0L, (long) CHUNK_SIZE), offsets);
        assertArrayEquals(photo, ByteString.copyFrom(sent).toByteArray());
        expectHeard("downloadStarted " + item, "downloadEnded " + item + " Completed");
    }

    @Test
    public void anUploadSentInTransferDataChunksEndsWithTheUploadEndedEvent() throws Exception {
        int ended = send(DATA + "registerEventOnUploadEnded", Empty.getDefaultInstance());
        int id = createUpload(10);

        send(DATA + "upload", UploadRequest.newBuilder().setTransferId(id).setOffset(0)
                .setPayload(ByteString.copyFromUtf8("hello")).build());
        send(DATA + "upload", UploadRequest.newBuilder().setTransferId(id).setOffset(5)
                .setPayload(ByteString.copyFromUtf8("world")).build());

        UploadEndedEvent event = UploadEndedEvent.parseFrom(reply(ended).getPayload());
        assertEquals(id, event.getTransferId());
        assertEquals(UploadEndedType._Completed, event.getResult());
        expectHeard("uploadStarted 77 note.txt", "uploadEnded _Completed");
        try (InputStream in = context.getContentResolver().openInputStream(received)) {
            assertEquals("helloworld", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aStartedDownloadReachesThePcAsTransferDataChunkAndEndedEvents() throws Exception {
        byte[] photo = new byte[CHUNK_SIZE + 1000];
        Arrays.fill(photo, (byte) 3);
        int item = addPhoto(photo);
        int chunk = send(DATA + "registerEventOnDownloadChunk", Empty.getDefaultInstance());
        int ended = send(DATA + "registerEventOnDownloadEnded", Empty.getDefaultInstance());

        CreateDownloadResponse download = CreateDownloadResponse.parseFrom(call("CreateDownload", CreateDownloadRequest.newBuilder()
                .setMediaType(MediaType.Image).setFileId(String.valueOf(item)).setRequestType(RequestType.Media).build()).getPayload());
        assertTrue(call("StartDownload", StartDownloadRequest.newBuilder().setTransferId(download.getTransferId()).build()).getOk());

        DownloadChunkEvent first = DownloadChunkEvent.parseFrom(reply(chunk).getPayload());
        assertEquals(download.getTransferId(), first.getTransferId());
        assertEquals(0, first.getOffset());
        assertArrayEquals(Arrays.copyOf(photo, CHUNK_SIZE), first.getPayload().toByteArray());
        DownloadEndedEvent end = DownloadEndedEvent.parseFrom(reply(ended).getPayload());
        assertEquals(DownloadEndedType.Completed, end.getResult());
    }

    @Test
    public void deleteRequestsNameTheMediaItemsThatTheDeleterRemoves() throws Exception {
        int item = addPhoto(new byte[]{1});

        assertTrue(call("DeleteFiles", DeleteFilesRequest.newBuilder().addFilesInfo(ShortFileInfo.newBuilder()
                .setFileId(String.valueOf(item)).setMediaType(MediaType.Image)).build()).getOk());

        assertEquals(1, deleteRequests.size());
        DeleteFileInfo request = deleteRequests.get(0);
        assertEquals(MediaType2.PHOTO, request.getMediaType());
        Uri uri = new DeleteFileHandler(storage).resolveUri(request.getMediaType(), request.getFileId());
        LegacyFileDeleter deleter = new LegacyFileDeleter(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Boolean.TRUE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> deleter.isPending(uri, done)));
        try (Cursor left = context.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(0, left.getCount());
        }
    }

    @Test
    public void anUploadLargerThanTheFreeSpaceIsRefusedBeforeAnythingIsWritten() throws Exception {
        freeSpace = 5;

        Response2 reply = call("CreateUpload", CreateUploadRequest.newBuilder().setFileName("note.txt")
                .setMimeType("text/plain").setSize(10).setFileId("77").build());

        assertFalse(reply.getOk());
        expectHeard("uploadFailed note.txt " + TransferStatus.FailureReason.INSUFFICIENT_STORAGE);
        assertFalse(new File(context.getCacheDir(), "upload/note.txt").exists());
    }

    @Test
    public void theChunkThatReachesTheDeclaredSizeEndsTheUploadAndLaterChunksAreRefused() throws Exception {
        int id = createUpload(10);

        writeChunk(id, "world", 5);
        ExecutionException late = assertThrows(ExecutionException.class, () -> writeChunk(id, "hello", 0));

        assertTrue(late.getCause() instanceof TransferException);
        expectHeard("uploadStarted 77 note.txt", "uploadEnded _Completed");
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 'w', 'o', 'r', 'l', 'd'},
                Files.readAllBytes(new File(context.getCacheDir(), "upload/note.txt").toPath()));
    }

    @Test
    public void aCanceledUploadEndsWithoutAFileAndTakesNoMoreChunks() throws Exception {
        int id = createUpload(10);
        writeChunk(id, "hello", 0);

        assertTrue(call("CancelUpload", CancelUploadRequest.newBuilder().setTransferId(id).build()).getOk());

        expectHeard("uploadStarted 77 note.txt", "uploadEnded _Canceled");
        assertNull(received);
        assertThrows(ExecutionException.class, () -> writeChunk(id, "world", 5));
        assertFalse(call("CancelDownload", CancelDownloadRequest.newBuilder().setTransferId(id).build()).getOk());
    }
}
