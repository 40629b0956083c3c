package com.taldevo.webphone.shareFeed;

import static com.taldevo.webphone.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.Message;
import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadTrigger;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.StandIn;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.session.SessionStateManagerImpl;
import com.taldevo.webphone.shareFeed.data.SessionInfoSource;
import com.taldevo.webphone.shareFeed.data.persistance.RoomDbHolder;
import com.taldevo.webphone.shareFeed.logic.ShareItemSenderImpl;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.view.ShareFeedActivity;
import com.taldevo.webphone.webrtc.CodeHandler;
import com.taldevo.webphone.webrtc.MultiAccountTextCodeHandler;
import com.taldevo.webphone.webrtc.WebRTCSessionService;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import RPC.RpcProto.Response2;
import stubs.pc.PcExample;
import stubs.server.StandInServer;

/**
 * The share feed with the PC example, connected to WebRTCSessionService through the stand-in
 * server: what the PC sends reaches the feed, whose notification opens it, and stays over a
 * restart; from the feed's own controls the user sends a note, a picked file and a photo to the
 * PC; with no session the phone's items are announced by push; the feed's alerts show in its
 * banner.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFeedTest {
    private static final String TRANSFER = "transfer_signaling.TransferSignaling.";
    private final Application context = RuntimeEnvironment.getApplication();
    private final PcExample pc = new PcExample("http://127.0.0.1:" + StandInServer.DEFAULT_PORT);
    private final List<ActivityController<ShareFeedActivity>> screens = new ArrayList<>();
    private ServiceController<WebRTCSessionService> session;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.server.stop();
    }

    /**
     * A new process of the app: FileProvider keeps the roots it read in a static cache, which would
     * still hold an earlier test's data directory.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StandIn.signOut(context);
    }

    @After
    public void hangUp() {
        screens.forEach(ActivityController::destroy);
        if (session != null) {
            session.destroy();
        }
        pc.close();
    }

    /**
     * The phone pairs with the PC by its code and joins the room that the PC opens; the system
     * counts the session service as in the foreground (Robolectric lists none running).
     */
    private void connect() throws Exception {
        StandIn.signUp(context, false);
        pc.signIn();
        AtomicReference<String> sid = new AtomicReference<>();
        new MultiAccountTextCodeHandler(context).handleCode(pc.pairingCode(), new CodeHandler.CodeCallback() {
            public void onError(String error) { sid.set("error " + error); }
            public void onSessionId(String sessionId) { sid.set(sessionId); }
            public void onUserCode(String userCode) { }
            public void onPending() { }
            public void onComplete() { }
            public void onCancel() { }
        });
        await(() -> sid.get() != null);
        AppPreferences.setPairingClientId(context, sid.get());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, WebRTCSessionService.class);
        running.foreground = true;
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(List.of(running));
        session = Robolectric.buildService(WebRTCSessionService.class, new Intent(WebRTCSessionService.ACTION_CONNECT)
                .putExtra(WebRTCSessionService.EXTRA_ROOM_ID, pc.openRoom())).create().startCommand(0, 1);
        await(() -> SessionStateManagerImpl.getInstance().isConnected());
        call("session.Session.handshake", HandshakeRequest.newBuilder()
                .setVersion(ProtocolVersion.newBuilder().setMajor(2).setMinor(5).setFlavor("-london")).setOsName("Windows").build());
    }

    /** A phone that has paired with the PC, which is not connected now. */
    private void pairWithoutSession() {
        StandIn.signUp(context, true);
        AppPreferences.setPairingClientId(context, "pc-1");
    }

    /** The PC's request on the main channel; its reply (or first event) comes while the main looper runs. */
    private CompletableFuture<Response2> request(String method, Message request) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return pc.call("MainChannel", method, request);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private Response2 call(String method, Message request) {
        CompletableFuture<Response2> reply = request(method, request);
        await(reply::isDone);
        assertTrue(reply.join().getError(), reply.join().getOk());
        return reply.join();
    }

    /** The PC listens for what the phone sends; the trigger comes once the phone sends. */
    private CompletableFuture<Response2> listenForTriggers() {
        CompletableFuture<Response2> trigger = request(TRANSFER + "registerEventOnDownloadTrigger", Empty.getDefaultInstance());
        SessionInfoSource transport = new SessionInfoSource();
        await(() -> transport.getMediaChannel() != null && transport.getMediaChannel().getState().get());
        return trigger;
    }

    private CreateDownloadTrigger triggered(CompletableFuture<Response2> trigger) throws Exception {
        await(trigger::isDone);
        return CreateDownloadTrigger.parseFrom(trigger.join().getPayload());
    }

    private ShareFeedActivity openFeed(Intent intent) {
        screens.add(Robolectric.buildActivity(ShareFeedActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    private ShareFeedActivity openFeed() {
        return openFeed(new Intent(context, ShareFeedActivity.class));
    }

    /** The feed's item with this content, or null. */
    private static ShareItem item(String content) {
        for (ShareItem item : ShareFeedFactory.INSTANCE.createFeedRepository().getItems()) {
            if (content.equals(item.getContent())) {
                return item;
            }
        }
        return null;
    }

    /** Whether the feed's list, laid out as the screen lays it out, shows the text. */
    private static boolean shows(ShareFeedActivity feed, String text) {
        RecyclerView list = feed.findViewById(R.id.feedList);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.feedTextContent);
            if (content != null && content.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private void writeNote(Activity feed, String note) {
        ((EditText) feed.findViewById(R.id.noteInput)).setText(note);
    }

    /** A file that the user picks: a document of the app's own, through its FileProvider. */
    private Uri document(String name, String content) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.writeString(file.toPath(), content);
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    @Test
    public void aTextFromThePcReachesTheFeedWhoseNotificationOpensIt() throws Exception {
        connect();
        call(TRANSFER + "CreateUpload", CreateUploadRequest.newBuilder().setShareMediaType(ShareMediaType.Text).setPayloadText("Meet at ten").build());

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getNotification(102) != null);
        Notification posted = shadowOf(notifications).getNotification(102);
        assertEquals("1 new item from your PC", shadowOf(posted).getContentText().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        ShareFeedActivity feed = openFeed(tap);
        await(() -> shows(feed, "Meet at ten"));
    }

    @Test
    public void theFeedKeepsWhatThePcSentOverARestart() throws Exception {
        connect();
        call(TRANSFER + "CreateUpload", CreateUploadRequest.newBuilder().setShareMediaType(ShareMediaType.Text).setPayloadText("Bring the charger").build());
        await(() -> RoomDbHolder.Companion.getDatabase().shareItemDao().getLatest(100).stream()
                .anyMatch(stored -> "Bring the charger".equals(stored.getContent())));

        // A new process starts with nothing in memory.
        ShareFeedFactory.INSTANCE.createFeedRepository().clearCache();
        ShareFeedActivity feed = openFeed();
        await(() -> shows(feed, "Bring the charger"));
    }

    @Test
    public void aNoteWrittenInTheFeedReachesThePc() throws Exception {
        connect();
        ShareFeedActivity feed = openFeed();

        writeNote(feed, "Call me back");
        CompletableFuture<Response2> trigger = listenForTriggers();
        feed.findViewById(R.id.btnSendNote).performClick();

        CreateDownloadTrigger sent = triggered(trigger);
        assertEquals(ShareMediaType.Text, sent.getShareMediaType());
        assertEquals("Call me back", sent.getText());
        await(() -> item("Call me back").isIdle());
        assertEquals("", ((EditText) feed.findViewById(R.id.noteInput)).getText().toString());
    }

    @Test
    public void aBatchIsSentWhenItsLastItemHasNothingToSend() throws Exception {
        connect();
        CompletableFuture<Response2> trigger = listenForTriggers();
        AtomicReference<Boolean> sent = new AtomicReference<>();
        new ShareItemSenderImpl(new SessionInfoSource()).sendItems(Arrays.asList(
                new ShareItem(ShareItem.ShareItemType.TEXT, ShareItem.ShareItemSource.PHONE, "Call me back"),
                new ShareItem(ShareItem.ShareItemType.TEXT, ShareItem.ShareItemSource.PHONE, "")), (items, isSuccess) -> sent.set(isSuccess));

        assertEquals("Call me back", triggered(trigger).getText());
        assertTrue(sent.get());
    }

    @Test
    public void aFilePickedInTheFeedReachesThePc() throws Exception {
        connect();
        ShareFeedActivity feed = openFeed();

        feed.findViewById(R.id.btnAttachFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = document("list.txt", "milk, eggs");
        CompletableFuture<Response2> trigger = listenForTriggers();
        shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        CreateDownloadTrigger sent = triggered(trigger);
        assertEquals(ShareMediaType.File, sent.getShareMediaType());
        CreateDownloadResponse download = CreateDownloadResponse.parseFrom(call(TRANSFER + "CreateDownload", CreateDownloadRequest.newBuilder()
                .setFileId(sent.getFileId()).setMediaType(sent.getMediaType()).setRequestType(RequestType.Feed).build()).getPayload());
        assertEquals("list.txt", download.getFileName());
        assertEquals(10, download.getSize());
    }

    @Test
    public void aPhotoTakenInTheFeedReachesThePc() throws Exception {
        connect();
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        ShareFeedActivity feed = openFeed();

        feed.findViewById(R.id.btnTakePhoto).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes the photo where it was asked to.
        try (OutputStream photo = context.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        CompletableFuture<Response2> trigger = listenForTriggers();
        shadowOf(feed).receiveResult(capture.intent, Activity.RESULT_OK, null);

        CreateDownloadTrigger sent = triggered(trigger);
        assertEquals(ShareMediaType.File, sent.getShareMediaType());
        assertEquals(MediaType.Image, sent.getMediaType());
    }

    @Test
    public void theNotesMenuCopiesTheNoteAndRemovesIt() {
        ShareFeedActivity feed = openFeed();
        writeNote(feed, "Dentist at four");

        feed.findViewById(R.id.btnNoteMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.copy));
        assertEquals("Dentist at four", context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        feed.findViewById(R.id.btnNoteMenu).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.remove));
        assertEquals("", ((EditText) feed.findViewById(R.id.noteInput)).getText().toString());
    }

    @Test
    public void withNoSessionAPickedFileIsAnnouncedToThePcByPush() throws Exception {
        pairWithoutSession();
        String sid = AuthStateManager.getInstance(context).getSessionId();
        ShareFeedActivity feed = openFeed();

        feed.findViewById(R.id.btnAttachFile).performClick();
        Uri picked = document("plan.txt", "step one");
        shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The sender tells the server's answer only to its log: the item's state is read after it.
        await(() -> ShadowLog.getLogsForTag("PushSendItem").stream().anyMatch(log -> log.msg.startsWith("publishNotificationAsync")));
        assertTrue(StandIn.server.device(sid).getAsJsonObject("notifications").has("push_send_file_text"));
        assertEquals(ShareItem.ShareItemStatus.ShareItemState.PENDING, item(picked.toString()).getStatus().getState());
    }

    @Test
    public void anAlertOfTheFeedShowsInItsBanner() {
        pairWithoutSession();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShareFeedActivity feed = openFeed();

        writeNote(feed, "Are you there?");
        feed.findViewById(R.id.btnSendNote).performClick();

        View banner = feed.findViewById(R.id.errorView);
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.your_device_is_currently_offline),
                ((TextView) feed.findViewById(R.id.errorMsgTextTitle)).getText().toString());
    }
}
