/*
 * Connects a WebRTC data channel to the active support call. Incoming text messages are parsed as
 * JSON and turned into call UI events, camera commands or a disconnect. Status, diagnostics,
 * camera capabilities and captured frames go out as JSON text buffers. onDataChannel2 must run
 * before any send, because it stores the channel that every outgoing message uses and registers
 * the observer that feeds handleMessage. Replies use a two-level envelope: an outer "type" of
 * "action" or "generic", plus a "content" object carrying its own "type".
 */
package com.taldevo.webphone.app.support;

import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.util.Base64;

import app.report.HardwareReport;

import com.taldevo.log.Logger;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.app.support.call.SupportCallController;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.connect.ConnectionController;
import com.taldevo.webphone.webrtc.apprtc.PeerConnectionClient;
import com.taldevo.webphone.webrtc.camera.CameraController;
import com.taldevo.webphone.webrtc.camera.CameraProvider;
import com.taldevo.webphone.webrtc.model.ClientInfo;
import com.taldevo.webphone.webrtc.model.DisplayInfo;
import com.taldevo.webphone.webrtc.model.PermissionsInfo;
import hardware.HardwareStatsProvider;

import java.nio.ByteBuffer;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;

public class SupportDataChannelListener implements PeerConnectionClient.DataChannelListener {
    private static final String TAG = "SupportDataChannelListener";

    /**
     * Maximum number of characters of the image data URI placed in one chunk message. For example,
     * a 65,000-character URI goes out as chunks of 30000, 30000 and 5000.
     */
    public static final int CHUNK_SIZE = 30000;
    private DataChannel dataChannel;
    /**
     * Wall-clock millis of the last status push. It starts at 0, so the first eligible message
     * always passes the INTERVAL_MS check in handleMessage, and onDataChannel2 resets it to 0.
     */
    private long lastSendTime = 0;
    private static final int INTERVAL_MS = 5000;
    private HardwareStatsProvider hardwareStatsProvider;
    private CameraProvider cameraProvider;
    /**
     * Its x and y are reported as the display width and height in the system information message,
     * so it must be non-null by the time a status push runs.
     */
    private Point displaySize;
    private String deviceName;
    /**
     * Chooses between the secondary and the remote system-information action type in
     * sendSystemInfoReport.
     */
    private boolean secondary;

    public SupportDataChannelListener(HardwareStatsProvider hardwareStatsProvider, CameraProvider cameraProvider, Point displaySize, String deviceName, boolean secondary) {
        this.hardwareStatsProvider = hardwareStatsProvider;
        this.cameraProvider = cameraProvider;
        this.displaySize = displaySize;
        this.deviceName = deviceName;
        this.secondary = secondary;
    }

    /**
     * A fresh HardwareReport is built from the provider on every request. If serialisation throws,
     * the stack trace is printed and nothing is sent.
     */
    private void sendDiagnostics() {
        HardwareReport hardwareReport = new HardwareReport(hardwareStatsProvider);
        try {
            sendDiagnosticsReport(hardwareReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * dataChannel stays null until onDataChannel2 stores it, so a call before then throws
     * NullPointerException. getBytes uses the platform default charset, which is UTF-8 on Android,
     * and the false flag sends the buffer as text rather than binary.
     */
    private void send(JSONObject message) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(message.toString().getBytes());
        dataChannel.send(new DataChannel.Buffer(byteBuffer, false));
    }


    private void sendVersionInfo() {
        try {
            sendVersion("0.1.8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps only the display dimensions in the client info that is reported.
     */
    private void sendSystemInfo() {
        DisplayInfo displayInfo = new DisplayInfo(displaySize.x, displaySize.y);
        ClientInfo sysInfo = new ClientInfo(displayInfo);
        try {
            sendSystemInfoReport(sysInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendRemoteNameUpdate() {
        try {
            sendRemoteName(deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendPermissions() {
        PermissionsInfo permissionsInfo = new PermissionsInfo();
        try {
            sendPermissionsStatus(permissionsInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looked up from the singleton on every use rather than cached, so events reach whichever
     * support call is current when the message arrives.
     */
    private SupportCallController getCallController() {
        return SupportCallManager.getInstance().getSupportCall();
    }

    /**
     * Types that no case matches are ignored. A missing key throws JSONException, which propagates
     * to handleMessage, where it is printed.
     */
    private void handleAction(JSONObject content) throws JSONException {
        String action = content.getString("type");
        switch (action) {
            // The received URL is passed through onStatusChanged.
            case "ui/SET_HEYPHONE_QR_CODE":
                String qrCodeUrl = content.getString("url");
                getCallController().getSupportEventsListener().onStatusChanged(qrCodeUrl);
                break;
            // Reports onMuteChanged(true) to the call listener, then answers the remote side with
            // a tutorial-state action.
            case "ui/SET_SCREEN_SHARE_TUTORIAL_STATE":
                getCallController().getSupportEventsListener().onMuteChanged(true);
                sendScreenShareTutorialState(true);
                break;
            case "ui/SET_OVERLAY_TEXT":
                String text = content.getString("overlayText");
                getCallController().getSupportEventsListener().onTitleChanged(text);
                break;
            case "ui/SET_CAMERA_TORCH":
                setCameraTorch(content.getBoolean("enabled"));
                break;
            case "ui/SET_CAMERA_ZOOM":
                // getDouble also accepts numeric strings, and the value is narrowed to float
                // inside setCameraZoom.
                setCameraZoom(content.getDouble("value"));
                break;
            case "ui/SET_CAPTURE_NEXT_FRAME":
                captureNextFrame();
                break;
        }
    }

    /**
     * Does nothing when no camera controller exists, and any exception thrown by the zoom
     * controller is swallowed.
     */
    private void setCameraZoom(Double value) {
        CameraController cameraController = cameraProvider.getCameraController();
        if (cameraController != null)
            try {
                cameraController.getZoomController().setZoom(value.floatValue());
            } catch (Exception ignored){ }
    }

    private void setCameraTorch(Boolean enabled) {
        CameraController cameraController = cameraProvider.getCameraController();
        if (cameraController != null)
            cameraController.getTorchController().setTorchEnabled(enabled);
    }

    /**
     * Capture is asynchronous: the controller calls processImage with the ImageReader once a frame
     * is available.
     */
    private void captureNextFrame() {
        CameraController cameraController = cameraProvider.getCameraController();
        if (cameraController == null)
            return;
        cameraController.getCaptureController().captureFrame(this::processImage);
    }

    /**
     * The capture controller receives the negation of active. When it finishes, capabilities are
     * re-sent with every exception swallowed.
     */
    private void setCameraActive(Boolean active) {
        CameraController cameraController = cameraProvider.getCameraController();
        if (cameraController == null)
            return;
        cameraController.getCaptureController().setActive(!active, this::refreshCapabilitiesQuietly);
    }

    /**
     * Disconnects the whole connection through the application-scoped ConnectionController, not
     * just this channel.
     */
    private void endCall() {
        ConnectionController connectionController = ConnectionController.Companion.getInstance(WebPhoneApplication.Companion.getInstance());
        connectionController.disconnect();
    }

    /**
     * After the switch completes, capabilities are re-sent so the remote side receives the zoom
     * range and torch flag of the camera now in use.
     */
    private void switchCamera() {
        CameraController cameraController = cameraProvider.getCameraController();
        if (cameraController == null)
            return;
        cameraController.getCaptureController().switchCamera(this::refreshCapabilities);
    }

    /**
     * Re-parses the full message and reads "cmd" from its content object. Commands that match no
     * branch are ignored. A missing x, y, emojiChar or url throws JSONException, which is printed
     * here and not propagated.
     */
    private void handleExtensionMessage(String extensionMessage) {
        try {
            JSONObject content = new JSONObject(extensionMessage).getJSONObject("content");
            if ("move".equals(content.getString("cmd"))) {
                double x = content.getDouble("x");
                double y = content.getDouble("y");
                getCallController().getSupportEventsListener().onPointerMoved(x, y);
            } else if ("show".equals(content.getString("cmd"))) {
                getCallController().getSupportEventsListener().onStarted();
            } else if ("hide".equals(content.getString("cmd"))) {
                getCallController().getSupportEventsListener().onEnded();
            } else if ("pointerdown".equals(content.getString("cmd"))) {
                double x = content.getDouble("x");
                double y = content.getDouble("y");
                getCallController().getSupportEventsListener().onPointerDown(x, y);
            } else if ("pointerup".equals(content.getString("cmd"))) {
                double x = content.getDouble("x");
                double y = content.getDouble("y");
                getCallController().getSupportEventsListener().onPointerUp(x, y);
            } else if ("getdiag".equals(content.getString("cmd"))) {
                sendDiagnostics();
            } else if ("emoji".equals(content.getString("cmd"))) {
                // The emoji character is delivered through onMessage, while the emoji_video branch
                // below delivers its URL through onError.
                getCallController().getSupportEventsListener().onMessage(content.getString("emojiChar"));
            } else if ("emoji_video".equals(content.getString("cmd"))) {
                getCallController().getSupportEventsListener().onError(content.getString("url"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Types other than the three listed are ignored. A missing "type" throws to the caller.
     */
    private void handleGenericMessage(JSONObject content) throws JSONException {
        String type = content.getString("type");
        if ("remote/TOGGLE_SCREEN_SHARE".equals(type)) {
            // Passes false, whereas the tutorial-state action in handleAction passes true.
            getCallController().getSupportEventsListener().onMuteChanged(false);
        } else if ("remote/SWITCH_CAMERA".equals(type)) {
            switchCamera();
        } else if ("remote/END_CALL".equals(type)) {
            endCall();
        }
    }

    /**
     * Only the first plane's bytes are copied, and they are treated as JPEG data.
     * try-with-resources closes the Image so the reader can hand out its slot again.
     */
    private void processImage(ImageReader imageReader) {
        try (Image image = imageReader.acquireLatestImage()) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            sendImageChunks(bytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Sends the image as a data URI split into CHUNK_SIZE pieces
    private void sendImageChunks(byte[] byteArray) throws JSONException {
        // Base64.DEFAULT inserts a line break every 76 output characters. Those breaks count
        // toward the length and are split across chunks like any other character.
        String jpegImage = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT);

        // Ceiling division. A length of 60001 gives (60001 + 29999) / 30000 = 3 chunks (30000,
        // 30000, 1), while exactly 60000 gives 2.
        int chunkAmount = (jpegImage.length() + CHUNK_SIZE - 1) / CHUNK_SIZE;
        for(int i = 0; i < chunkAmount; i++){
            boolean isLastChunk = i == chunkAmount - 1;
            JSONObject imageObject = new JSONObject();
            imageObject.put("type", "generic");
            JSONObject content = new JSONObject();
            content.put("type", "remote/IMAGE_TRANFSER");
            // Every chunk except the last ends at (i + 1) * CHUNK_SIZE. The last one runs to the
            // end of the string, so it holds the remainder.
            content.put("chunk", jpegImage.substring(i * CHUNK_SIZE, isLastChunk ? jpegImage.length() : (i + 1) * CHUNK_SIZE));
            // Every chunk carries the same totalSize, which is the full URI length. A single-chunk
            // image has both start and end set to true, and pageIndex is always -1.
            content.put("totalSize", jpegImage.length());
            content.put("start", i == 0);
            content.put("end", isLastChunk);
            content.put("pageIndex", -1);
            content.put("chunkIndex", i);
            imageObject.put("content", content);
            send(imageObject);
        }
        Logger.log(TAG, "send: image size " + jpegImage.length());
    }

    private void handleMessage(String msg) {
        Logger.log(TAG, "handleMessage: " + msg);
        // A message containing the substring "extension" whose content carries a "cmd" takes
        // this path. It then skips the type dispatch and the status refresh below.
        if (msg.contains("extension") && hasExtensionCmd(msg)) {
            handleExtensionMessage(msg);
            return;
        }
        // Malformed JSON or a missing "type" or "content" is printed, and execution still reaches
        // the status throttle below.
        try {
            JSONObject json = new JSONObject(msg);
            String type = json.getString("type");
            if ("action".equals(type)) {
                JSONObject content = json.getJSONObject("content");
                handleAction(content);
            } else if ("generic".equals(type)) {
                JSONObject content = json.getJSONObject("content");
                handleGenericMessage(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status is pushed only when more than INTERVAL_MS has passed. With 5000 ms, messages at t
        // = 0 and t = 3000 after a push trigger nothing, and one at t = 5001 triggers a push. A
        // gap of exactly 5000 does not, because the comparison is strict.
        if (System.currentTimeMillis() - lastSendTime > INTERVAL_MS) {
            lastSendTime = System.currentTimeMillis();
            sendStatus();
        }
    }

    /**
     * Returns false for unparseable text, a missing content object or a content object without
     * "cmd". Such messages then fall through to the type dispatch in handleMessage.
     */
    private boolean hasExtensionCmd(String msg) {
        try {
            JSONObject content = new JSONObject(msg).optJSONObject("content");
            return content != null && content.has("cmd");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Sent inside an "action" envelope, with the version string under "version".
     */
    private void sendVersion(String version) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("type", "action");
        JSONObject statusContent = new JSONObject();
        statusContent.put("type", "ui/UPDATE_REMOTE_EXTENSION_VERSION");
        statusContent.put("version", version);
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    /**
     * Uses the "generic" envelope, unlike the system, name and permission reports. The report's
     * JSON goes under "result".
     */
    private void sendDiagnosticsReport(HardwareReport diagnostics) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("type", "generic");
        JSONObject statusContent = new JSONObject();
        statusContent.put("type", "remote/PROCESS_DIAGNOSTICS");
        statusContent.put("result", diagnostics.toJson());
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    /**
     * The result of toJson is wrapped in a new JSONObject, so sysInfo nests as an object and not
     * as a string.
     */
    private void sendSystemInfoReport(ClientInfo sysInfo) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("type", "action");
        JSONObject statusContent = new JSONObject();
        if (secondary) {
            statusContent.put("type", "ui/UPDATE_SECONDARY_SYSTEM_INFORMATION");
        } else {
            statusContent.put("type", "ui/UPDATE_REMOTE_SYSTEM_INFORMATION");
        }
        JSONObject sysInfoContent;
        sysInfoContent = new JSONObject(sysInfo.toJson());
        statusContent.put("sysInfo", sysInfoContent);
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    private void sendRemoteName(String deviceName) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("type", "action");
        JSONObject statusContent = new JSONObject();
        statusContent.put("type", "ui/SET_REMOTE_NAME");
        statusContent.put("name", deviceName);
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    /**
     * The permissions JSON is wrapped in a JSONObject and placed under "status".
     */
    private void sendPermissionsStatus(PermissionsInfo permissionsStatus) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("type", "action");
        JSONObject statusContent = new JSONObject();
        statusContent.put("type", "ui/UPDATE_REMOTE_PERMISSIONS_STATUS");
        JSONObject payload;
        payload = new JSONObject(permissionsStatus.toJson());
        statusContent.put("status", payload);
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    private void sendScreenShareTutorialState(boolean state) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("type", "action");
        JSONObject statusContent = new JSONObject();
        statusContent.put("type", "ui/SET_SCREEN_SHARE_TUTORIAL_STATE");
        statusContent.put("state", 0);
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    /**
     * Public and throwing. It returns without sending anything when no camera controller exists.
     * "zoom" is always true, and the range, step and current value come from the zoom controller.
     */
    public void sendCameraCapabilities() throws JSONException {
        CameraController cameraController = cameraProvider.getCameraController();

        if (cameraController == null)
            return;

        JSONObject status = new JSONObject();
        status.put("type", "action");
        JSONObject statusContent = new JSONObject();
        statusContent.put("type", "ui/SET_REMOTE_CAMERA_CAPABILITIES");
        JSONObject capabilities = new JSONObject();
        capabilities.put("zoom", true);
        capabilities.put("min", cameraController.getZoomController().getMinZoom());
        capabilities.put("max", cameraController.getZoomController().getMaxZoom());
        capabilities.put("step", cameraController.getZoomController().getZoomStep());
        capabilities.put("value", cameraController.getZoomController().getZoom());
        capabilities.put("torch", cameraController.getTorchController().isFlashAvailable());
        statusContent.put("capabilities", capabilities);
        status.put("content", statusContent);
        send(status);
        Logger.log(TAG, "send: " + status.toString());
    }

    /**
     * Returns Unit so the method fits a Kotlin function-type callback. It swallows every
     * exception, including a failed send.
     */
    private Unit refreshCapabilitiesQuietly() {
        try {
            sendCameraCapabilities();
        } catch (Exception ignored) { }
        return Unit.INSTANCE;
    }

    /**
     * Also returns Unit for the callback, but it catches only JSONException, so other exceptions
     * reach the caller.
     */
    private Unit refreshCapabilities() {
        try {
            sendCameraCapabilities();
        } catch (JSONException e) { }
        return Unit.INSTANCE;
    }

    /**
     * Public entry point. Sends a "generic" envelope whose content holds only the end-call type,
     * and a JSON failure is logged instead of thrown.
     */
    public void sendEndCall() {
        try {
            JSONObject status = new JSONObject();
            status.put("type", "generic");
            JSONObject statusContent = new JSONObject();
            statusContent.put("type", "remote/END_CALL");
            status.put("content", statusContent);
            send(status);
            Logger.log(TAG, "send: " + status.toString());
        } catch (JSONException e) {
            Logger.log(TAG, "can't send end call: " + e.getMessage());
        }

    }

    /**
     * Each of the four sends catches its own JSONException, so one failed report does not stop the
     * rest. Each one still requires dataChannel to be set.
     */
    public void sendStatus() {
        sendSystemInfo();
        sendVersionInfo();
        sendRemoteNameUpdate();
        sendPermissions();
    }


    @Override
    public void onDataChannel2(DataChannel dataChannel2) {
        // Resetting the timestamp makes the first non-extension message on the new channel trigger
        // a full status push.
        lastSendTime = 0;
        dataChannel = dataChannel2;
        // Only onMessage does any work. Buffered-amount and state changes are ignored.
        dataChannel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long l) {

            }

            @Override
            public void onStateChange() {

            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                // Copies the buffer's remaining bytes and decodes them with the default charset.
                // The binary flag is not checked, so every buffer is handled as text.
                byte[] bytes = new byte[buffer.data.limit()];
                buffer.data.get(bytes);
                String msg = new String(bytes);
                handleMessage(msg);
            }
        });
    }
}
