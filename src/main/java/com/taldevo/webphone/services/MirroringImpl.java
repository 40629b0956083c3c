/*
 * Serves the remote mirroring RPC service by posting each request onto one Handler and passing it
 * to the injected input, navigation, screen, video and accessibility controllers. Device-side
 * events (capture permission state, resolution change, screen lock, local user activity) come in
 * through callbacks wired in start(). Those callbacks re-post to the same Handler and then fire
 * whichever RPC callback the client last stored through the matching registerEventOn… call. An
 * event that fires before its registration is dropped. start() must run before startMirroring for
 * permission and resolution events to flow, and stop() undoes the work of both. Change listeners
 * are notified after stop() and after a successful stopMirroring.
 */
package com.taldevo.webphone.services;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.input.accessibility.AccessibilityEvents;
import com.taldevo.common.services.input.accessibility.AccessibilityInputHandler;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.mirroring.ClipItem;
import com.taldevo.proto.rpc.services.mirroring.DisplaySizeChangedEvent;
import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.LockScreenEvent;
import com.taldevo.proto.rpc.services.mirroring.Mirroring;
import com.taldevo.proto.rpc.services.mirroring.MirroringActionEvent;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionState;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionStateEvent;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.NavigateRequest;
import com.taldevo.proto.rpc.services.mirroring.PhysicalNavigationResponse;
import com.taldevo.proto.rpc.services.mirroring.RotationChangedEvent;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StartMirroringResponse;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;
import com.taldevo.utils.DisplayUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.services.mirroring.controllers.InputController;
import com.taldevo.webphone.services.mirroring.view.MirroringView;
import com.taldevo.webphone.services.session.SessionHandler;

import java.util.ArrayList;

import kotlin.Unit;

import app.toggle.Action;
import app.toggle.LockScreenListener;
import app.toggle.Navigator;
import app.toggle.ScreenController;
import app.toggle.Toggler;

import app.services.ServiceController;
import capture.VideoController;

/**
 * Serves the generated Mirroring RPC methods and the SessionHandler start/stop lifecycle on a
 * single looper.
 */
public class MirroringImpl extends Mirroring implements SessionHandler {
    private static final String TAG = "MirroringImpl";

    /**
     * Set by registerEventOnCapturingPermissionRequired and null until then; each later
     * registration replaces the earlier one, and notifyPermissionState skips dispatch while it is
     * null.
     */
    private RpcCallback<MirroringPermissionStateEvent> permissionStateCallback;

    /**
     * Runs every posted task in order on the looper passed to the constructor, so the callback
     * fields below are written and read from that one thread.
     */
    private final Handler handler;
    /**
     * Only added to, removed from and iterated inside handler posts, so notifyListeners never
     * iterates while another thread changes the list.
     */
    private ArrayList<ChangeListener> listeners = new ArrayList<>();
    /**
     * Each of these event callbacks keeps only the latest registration and is invoked once per
     * event, not once per registration.
     */
    private RpcCallback<DisplaySizeChangedEvent> displaySizeCallback;
    private RpcCallback<MirroringActionEvent> mirroringActionCallback;
    private RpcCallback<LockScreenEvent> lockScreenCallback;
    private RpcCallback<Empty> userActivityCallback;
    private LockScreenListener lockScreenListener;
    private Action languageSettingsProvider;
    private InputController inputController;

    private AccessibilityInputHandler accessibilityInput;
    private Navigator navigator;
    private Toggler orientationController;
    private ScreenController screenPowerController;
    private VideoController videoController;
    private ServiceController interactionController;
    private final Context context;
    private final FeatureFlags featureProvider;
    /**
     * Hidden on stop and stopMirroring; its stop button is wired to sendStopAction only after
     * mirroring starts successfully.
     */
    private MirroringView mirroringControlsView;
    private final ClipboardManager clipboardManager;


    public MirroringImpl(
            Context context,
            Looper looper,
            InputController inputController,
            Toggler orientationController,
            ScreenController screenController,
            Navigator navigator,
            LockScreenListener lockScreenListener,
            Action languageSettingsProvider,
            VideoController videoController,
            ServiceController interactionController,
            MirroringView mirroringControlsView,
            FeatureFlags featureProvider
    ) {
        // Fetched once here; paste, copy and cut all read or write the primary clip through this
        // instance.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        handler = new Handler(looper);
        // Built here from the context rather than injected; start() and stop() call its start2 and
        // stop2 with the rest of the lifecycle.
        accessibilityInput = new AccessibilityInputHandler(context);
        this.inputController = inputController;
        this.navigator = navigator;
        this.orientationController = orientationController;
        this.screenPowerController = screenController;
        this.videoController = videoController;
        this.interactionController = interactionController;
        this.lockScreenListener = lockScreenListener;
        this.languageSettingsProvider = languageSettingsProvider;
        this.context = context;
        this.featureProvider = featureProvider;
        this.mirroringControlsView = mirroringControlsView;
    }

    /**
     * Replies on the looper with the hardware-keys check from DisplayUtils for this context.
     */
    @Override
    public void hasPhysicalNavigation(RpcController controller, Empty request, RpcCallback<PhysicalNavigationResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "hasPhysicalNavigation");
            done.run(
                    PhysicalNavigationResponse.newBuilder()
                            .setPhysicalNavigation(DisplayUtils.hasHardwareKeys2(context))
                            .build()
            );
        });
    }

    /**
     * Disposes the video controller and then acknowledges; it never fails the controller.
     */
    @Override
    public void interruptPendingAction(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "interruptPendingAction");
            videoController.dispose();
            done.run(Empty.getDefaultInstance());
        });

    }

    /**
     * Fire-and-forget: the NoResponse callback is never run; the request is only forwarded to the
     * input controller on the looper.
     */
    @Override
    public void keyDown(RpcController controller, KeyDownRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "keyDown");
            inputController.onKeyDown(request);
        });
    }

    @Override
    public void keyPress(RpcController controller, KeyPressRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "keyPress");
            inputController.onKeyPress(request);
        });
    }

    @Override
    public void keyUp(RpcController controller, KeyUpRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "keyUp");
            inputController.onKeyUp(request);
        });
    }

    @Override
    public void launchLanguageSettings(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "launchLanguageSettings");
            languageSettingsProvider.perform();
            done.run(Empty.getDefaultInstance());
        });
    }

    /**
     * Only a DOWN event turns the screen on, before the event is forwarded; move and up events go
     * straight to the input controller.
     */
    @Override
    public void mouse(RpcController controller, MouseRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "mouse");
            if (request.getType() == MouseRequest.Type.DOWN) {
                screenPowerController.turnScreenOn(null);
            }
            inputController.onMouse(request);
        });
    }

    /**
     * Maps HOME, RECENTS and BACK onto the navigator. An unrecognized value, or an exception
     * caught by runSafely, fails the controller and returns before done runs, so a reply arrives
     * only on success.
     */
    @Override
    public void navigate(RpcController controller, NavigateRequest request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "navigate");
            runSafely(() -> {
                switch (request.getNavigate()) {
                    case HOME:
                        navigator.home();
                        break;
                    case RECENTS:
                        navigator.recents();
                        break;
                    case BACK:
                        navigator.back();
                        break;
                    default:
                        Logger.w(TAG, "navigate() unrecognized navigation: " + request.getNavigate());
                        controller.setFailed("unrecognized navigation: " + request.getNavigate());
                        return;
                }
                done.run(Empty.getDefaultInstance());
            }, controller);
        });
    }

    /**
     * Posted so the list is changed on the same thread that notifyListeners iterates on.
     */
    public void addListener(ChangeListener listener) {
        handler.post(() -> {
            listeners.add(listener);
        });
    }

    /**
     * Puts the request text on the clipboard and then asks the accessibility service to paste it.
     * If the feature is disabled, the controller is failed and done is never run. If setting the
     * clip throws, done runs with null after the failure is recorded.
     */
    @Override
    public void paste(RpcController controller, ClipItem request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "paste");
            if (!checkAccessibilitySupported(controller)) return;
            try {
                ClipData clipData = ClipData.newPlainText("label?", request.getText());
                clipboardManager.setPrimaryClip(clipData);
            } catch (Throwable e) {
                controller.setFailed("Failed to set clipboard: " + e.getMessage());
                done.run(null);
                return;
            }
            // The paste result is re-posted so reportResult runs on the looper.
            accessibilityInput.pasteClipboard(result -> postReportResult(controller, done, result));
        });
    }

    /**
     * Stores the callback; later REQUIRED, MAYBE_REQUIRED, REJECTED and NOT_REQUIRED states are
     * sent through it.
     */
    @Override
    public void registerEventOnCapturingPermissionRequired(RpcController controller, Empty request, RpcCallback<MirroringPermissionStateEvent> changed) {
        handler.post(() -> {
            Logger.d(TAG, "registerEventOnCapturingPermissionRequired");
            this.permissionStateCallback = changed;
        });
    }

    /**
     * Stores the callback; nothing is sent at registration, only on the next resolution change.
     */
    @Override
    public void registerEventOnDisplaySizeChanged(RpcController controller, Empty request, RpcCallback<DisplaySizeChangedEvent> changed) {
        handler.post(() -> {
            Logger.d(TAG, "registerEventOnDisplaySizeChanged");
            this.displaySizeCallback = changed;
        });
    }

    @Override
    public void registerEventOnRotationChanged(RpcController controller, Empty request, RpcCallback<RotationChangedEvent> done) {
    }

    /**
     * Stores the callback used by notifyDisplayLocked.
     */
    @Override
    public void registerEventOnLockScreenStateChanged(RpcController controller, Empty request, RpcCallback<LockScreenEvent> done) {
        handler.post(() -> {
            Logger.d(TAG, "registerEventOnLockScreenStateChanged");
            this.lockScreenCallback = done;
        });
    }

    /**
     * Stores the callback used by sendMirroringAction, for example the STOP sent from the
     * on-screen stop button.
     */
    @Override
    public void registerEventOnMirroringActionRequested(RpcController controller, Empty request, RpcCallback<MirroringActionEvent> done) {
        handler.post(() -> {
            Logger.d(TAG, "registerEventOnMirroringActionRequested");
            this.mirroringActionCallback = done;
        });
    }

    /**
     * Stores the callback fired by notifyUserActivity on each local interaction reported by the
     * interaction controller.
     */
    @Override
    public void registerEventOnUserActivityDetected(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "registerEventOnUserActivityDetected");
            this.userActivityCallback = done;
        });
    }

    /**
     * Fire-and-forget, like the key methods; done is not run.
     */
    @Override
    public void scroll(RpcController controller, ScrollRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "scroll");
            inputController.onScroll(request);
        });
    }

    /**
     * The feature check and the accessibility call happen on the calling thread, and only the
     * result is reported on the looper through postSelectAllResult.
     */
    @Override
    public void selectAll(RpcController controller, Empty request, RpcCallback<Empty> done) {
        Logger.d(TAG, "selectAll");
        if (!checkAccessibilitySupported(controller)) return;
        accessibilityInput.selectAll(result -> postSelectAllResult(controller, done, result));
    }

    @Override
    public void sendString(RpcController controller, StringRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "string");
            inputController.onText(request);
        });
    }

    /**
     * Starts accessibility and input first, then registers every video, interaction and
     * lock-screen callback, and only then reports onStarted, so events can be routed once the
     * session is live.
     */
    @Override
    public void start(SessionHandler.SessionListener listener) {
        handler.post(() -> {
            accessibilityInput.start2();
            inputController.start();
            videoController.registerPermissionRejected(this::onVideoPermissionDenied);
            videoController.registerPermissionRequired(this::onVideoPermissionRequired);
            videoController.registerPermissionMaybeRequired(this::onVideoPermissionMaybeRequired);
            videoController.registerResolutionChanged(this::onDisplayResolutionChanged);
            interactionController.setCallback(this::onLocalUserActivity);
            lockScreenListener.setOnLockedListener(this::onScreenLocked);
            listener.onStarted();
        });
    }

    /**
     * The video controller's completion passes a null message on success or an error text;
     * startMirroringCallback moves that result back onto the looper.
     */
    @Override
    public void startMirroring(RpcController controller, Empty request, RpcCallback<StartMirroringResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "startMirroring");
            videoController.start(message -> startMirroringCallback(done, message));
        });
    }

    /**
     * Tears down in one posted task: video (errors ignored), screen power, interaction,
     * accessibility, input, lock listener and view. Listeners are notified last.
     */
    @Override
    public void stop() {
        handler.post(() -> {
            videoController.stop(MirroringImpl::ignoreError);
            screenPowerController.stop();
            interactionController.stop();
            accessibilityInput.stop2();
            inputController.stop();
            lockScreenListener.removeOnLockedListener();
            mirroringControlsView.hide();
            notifyListeners();
        });
    }

    /**
     * The video stop result is handed to stopMirroringResume, which finishes on the looper.
     */
    @Override
    public void stopMirroring(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "stopMirroring");
            videoController.stop(error -> this.stopMirroringResume(controller, done, error));
        });
    }

    @Override
    public void teardownMirroring(RpcController controller, Empty request, RpcCallback<Empty> done) {

    }

    public void removeListener(ChangeListener listener) {
        handler.post(() -> {
            listeners.remove(listener);
        });
    }

    /**
     * runSafely turns an exception from toggle into a controller failure, and done then never
     * runs.
     */
    @Override
    public void toggleRotation(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "toggleRotation");
            runSafely(() -> {
                orientationController.toggle();
                done.run(Empty.getDefaultInstance());
            }, controller);
        });
    }

    /**
     * Same screen-on rule as mouse: only DOWN wakes the screen.
     */
    @Override
    public void touch(RpcController controller, TouchRequest request, RpcCallback<NoResponse> done) {
        handler.post(() -> {
            Logger.d(TAG, "touch");
            if (request.getType() == TouchRequest.Type.DOWN) {
                screenPowerController.turnScreenOn(null);
            }
            inputController.onTouch(request);
        });
    }

    /**
     * The reply is sent only when turnScreenOn invokes its completion lambda, not when the call is
     * made.
     */
    @Override
    public void wakeup(RpcController controller, Empty request, RpcCallback<Empty> done) {
        handler.post(() -> {
            Logger.d(TAG, "wakeup");

            screenPowerController.turnScreenOn(() -> {
                done.run(Empty.getDefaultInstance());
                return null;
            });
        });
    }

    /**
     * Fails early when the accessibility feature is off, leaving done unrun. On Q and above the
     * selection is read and copied on the looper.
     */
    @Override
    public void copy(RpcController controller, Empty request, RpcCallback<ClipItem> done) {
        Logger.d(TAG, "copy");
        if (!checkAccessibilitySupported(controller)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // read the selected text and put it on the clipboard directly
            handler.post(() -> copyAfterSync(controller, done));
        }
        else {
            // Below Q the accessibility service performs the copy, and copyResult reads the
            // clipboard afterwards.
            accessibilityInput.copySelection(result -> postCopyResult(controller, done, result));
        }
    }

    @Override
    public void cut(RpcController controller, Empty request, RpcCallback<ClipItem> done) {
        Logger.d(TAG, "cut");
        if (!checkAccessibilitySupported(controller)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // read the selected text into the clipboard, then delete the selection
            handler.post(() -> cutAfterSync(controller, done));
        }
        else {
            // Below Q the accessibility service performs the cut, and cutResult reads the
            // clipboard afterwards.
            accessibilityInput.cutSelection(result -> postCutResult(controller, done, result));
        }
    }


    private interface ErrorCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * Invoked on the looper after stop() and after a stopMirroring with no error.
     */
    public interface ChangeListener {
        void onChanged();
    }


    /**
     * A non-OK code fails the controller with the code's name and runs done with null; OK replies
     * with an empty message.
     */
    private static void reportResult(AccessibilityEvents.ResultCode result, RpcController controller, RpcCallback<Empty> done) {
        if (result != AccessibilityEvents.ResultCode.OK) {
            controller.setFailed(result.toString());
            done.run(null);
            return;
        }
        done.run(Empty.newBuilder().build());
    }

    /**
     * Moves the accessibility result onto the looper before replying.
     */
    private void postReportResult(RpcController controller, RpcCallback<Empty> done, AccessibilityEvents.ResultCode result) {
        handler.post(() -> reportResult(result, controller, done));
    }


    /**
     * Uses the same mapping as reportResult; selectAll results are reported through it.
     */
    private static void reportCutResult(AccessibilityEvents.ResultCode result, RpcController controller, RpcCallback<Empty> done) {
        if (result != AccessibilityEvents.ResultCode.OK) {
            controller.setFailed(result.toString());
            done.run(null);
            return;
        }
        done.run(Empty.newBuilder().build());
    }

    private void postSelectAllResult(RpcController controller, RpcCallback<Empty> done, AccessibilityEvents.ResultCode result) {
        handler.post(() -> reportCutResult(result, controller, done));
    }


    /**
     * Only emits the STOP action event to the client; no local teardown happens here.
     */
    private void sendStopAction() {
        sendMirroringAction(MirroringActionEvent.MirroringAction.STOP);
    }

    /**
     * A non-null message means the video start failed, so the reply is started=false and nothing
     * else changes. On success the stop button, screen power and interaction tracking are set up
     * and the screen is turned on. NOT_REQUIRED is then sent before the started=true reply.
     */
    private void startMirroringPost(String message, RpcCallback<StartMirroringResponse> done) {
        Logger.d(TAG, "startMirroring - post");
        if (message != null) {
            done.run(StartMirroringResponse.newBuilder().setStarted(false).build());
            Logger.d(TAG, "exception: " + message);
            return;
        }
        mirroringControlsView.setOnStopListener(this::sendStopAction);
        screenPowerController.start();
        interactionController.start();
        screenPowerController.turnScreenOn(null);
        notifyPermissionState(MirroringPermissionState.NOT_REQUIRED);
        done.run(StartMirroringResponse.newBuilder().setStarted(true).build());
        Logger.d(TAG, "dispatched done");

    }

    /**
     * Returns null as the value of the Kotlin callback; the actual work is posted to the looper.
     */
    private Unit startMirroringCallback(RpcCallback<StartMirroringResponse> done, String message) {
        Logger.d(TAG, "startMirroring - callback");
        handler.post(() -> startMirroringPost(message, done));
        return null;
    }

    /**
     * Discards the stop error so stop() proceeds with the rest of its teardown.
     */
    private static Unit ignoreError(String message) {
        return null;
    }


    /**
     * The view, screen power and interaction tracking are stopped even when the video stop
     * reported an error. With an error, the controller is failed and the method returns before
     * listeners are notified or done runs.
     */
    private void stopMirroringPost(String message, RpcController controller, RpcCallback<Empty> done) {
        Logger.d(TAG, "stopMirroring post");
        mirroringControlsView.hide();
        screenPowerController.stop();
        interactionController.stop();
        if (message != null) {
            controller.setFailed(message);
            return;
        }
        notifyListeners();
        done.run(Empty.getDefaultInstance());
        Logger.d(TAG, "stopMirroring done");
    }

    private Unit stopMirroringResume(RpcController controller, RpcCallback<Empty> done, String message) {
        Logger.d(TAG, "stopMirroring resume task");
        handler.post(() -> stopMirroringPost(message, controller, done));
        return null;
    }

    /**
     * When the feature flag is off, the controller is failed and callers return without running
     * done.
     */
    private boolean checkAccessibilitySupported(RpcController controller) {
        if (!featureProvider.isAccessibilityServiceEnabled()) {
            controller.setFailed("Accessibility service isn't supported.");
            return false;
        }
        return true;
    }


    /**
     * Returns null when there is no clip, the clip has zero items, or the first item has no text.
     * Only item 0 is read; for a two-item clip the second item is ignored.
     */
    private String readClipboardText() {
        if (!clipboardManager.hasPrimaryClip() || clipboardManager.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        Logger.d(TAG, "copy item count=" + clipboardManager.getPrimaryClip().getItemCount());

        CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    /**
     * Called only from tasks already on the looper, so no extra posting is needed.
     */
    private void notifyListeners() {
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * Defers to notifyDisplayResolution on the looper; the same pattern is used by each of the
     * device callbacks below.
     */
    private Unit onDisplayResolutionChanged() {
        handler.post(this::notifyDisplayResolution);
        return Unit.INSTANCE;
    }

    private Unit onLocalUserActivity() {
        handler.post(this::notifyUserActivity);
        return Unit.INSTANCE;
    }


    private Unit onVideoPermissionDenied() {
        Logger.d(TAG, "handleVideoPermissionDenied");
        handler.post(this::notifyPermissionRejected);
        return Unit.INSTANCE;
    }

    private Unit onVideoPermissionMaybeRequired() {
        Logger.d(TAG, "handleVideoPermissionRequired");
        handler.post(this::notifyPermissionMaybeRequired);
        return Unit.INSTANCE;
    }

    /**
     * Writes the current selection to the clipboard as plain text, even when the selection is
     * null, and returns it. A null return makes replyClipItem fail.
     */
    private String syncClipboardFromDevice() {
        String message = accessibilityInput.getSelectedText();
        clipboardManager.setPrimaryClip(ClipData.newPlainText("clip", message));

        return message;
    }

    private Unit onVideoPermissionRequired() {
        Logger.d(TAG, "handleVideoPermissionRequired");
        handler.post(this::notifyPermissionRequired);
        return Unit.INSTANCE;
    }

    /**
     * The selection is read and stored before it is deleted; reversing the two steps would leave
     * nothing to copy.
     */
    private String syncClipboardAndRelease() {
        String message = syncClipboardFromDevice();
        accessibilityInput.deleteSelection();

        return message;
    }

    private void copyAfterSync(RpcController controller, RpcCallback<ClipItem> done) {
        replyClipItem(syncClipboardFromDevice(), controller, done);
    }

    private void notifyPermissionState(MirroringPermissionState state) {
        Logger.d(TAG, "notifyMirorringPermissionState: " + state);
        if (permissionStateCallback == null) {
            Logger.d(TAG, "event is null");
            return;
        }
        Logger.d(TAG, "dispatched");
        permissionStateCallback.run(
                MirroringPermissionStateEvent.newBuilder().setState(state).build());
    }

    /**
     * OK means the accessibility copy already filled the clipboard, so that clipboard is read. Any
     * other code falls back to reading the selection directly.
     */
    private void copyResult(AccessibilityEvents.ResultCode result, RpcController controller, RpcCallback<ClipItem> done) {
        String message = result == AccessibilityEvents.ResultCode.OK ? readClipboardText() : syncClipboardFromDevice();
        replyClipItem(message, controller, done);
    }

    private void postCopyResult(RpcController controller, RpcCallback<ClipItem> done, AccessibilityEvents.ResultCode result) {
        handler.post(() -> copyResult(result, controller, done));
    }

    /**
     * Catches Exception only; the failure message is recorded on the controller, and the caller's
     * done does not run.
     */
    private void runSafely(Runnable runnable, RpcController controller) {
        try {
            runnable.run();
        } catch (Exception e) {
            controller.setFailed(e.getMessage());
        }
    }

    private void cutAfterSync(RpcController controller, RpcCallback<ClipItem> done) {
        String message = syncClipboardAndRelease();
        replyClipItem(message, controller, done);
    }

    /**
     * A null text fails with "no items to copy" and runs done with null; otherwise the text is
     * wrapped in a ClipItem.
     */
    private void replyClipItem(String message, RpcController controller, RpcCallback<ClipItem> done) {
        if (message == null) {
            controller.setFailed("no items to copy");
            done.run(null);
            return;
        }
        ClipItem.Builder builder = ClipItem.newBuilder();
        builder.setText(message);
        done.run(builder.build());
    }

    /**
     * On a non-OK code the fallback also deletes the selection, so a cut removes text on both
     * paths.
     */
    private void cutResult(AccessibilityEvents.ResultCode result, RpcController controller, RpcCallback<ClipItem> done) {
        String message = (result == AccessibilityEvents.ResultCode.OK) ? readClipboardText() : syncClipboardAndRelease();
        replyClipItem(message, controller, done);
    }

    /**
     * The action is dropped silently while no client has registered for mirroring action events.
     */
    private void sendMirroringAction(MirroringActionEvent.MirroringAction action) {
        if (mirroringActionCallback != null) {
            mirroringActionCallback.run(MirroringActionEvent.newBuilder().setMirroringAction(action).build());
        }
    }

    private void postCutResult(RpcController controller, RpcCallback<ClipItem> done, AccessibilityEvents.ResultCode result) {
        handler.post(() -> cutResult(result, controller, done));
    }

    /**
     * Always reports locked=true; the secure flag is taken from the lock screen listener when the
     * event is sent.
     */
    private void notifyDisplayLocked() {
        Logger.d(TAG, "handleDisplayLocked");
        if (lockScreenCallback == null) {
            Logger.d(TAG, "handleDisplayLocked - no event registered");
            return;
        }

        lockScreenCallback.run(LockScreenEvent.newBuilder().setLocked(true).setSecure(lockScreenListener.isSecure()).build());
    }

    private void notifyDisplayResolution() {
        // Resolution changes before registration are dropped. The next change sends the
        // size current at that time.
        if (displaySizeCallback == null) {
            return;
        }

        // The size is read when the event is sent, not when it was raised; for example, 1080x2400
        // is sent as width 1080 and height 2400 with a fixed scale of 1.0.
        Size resolution = videoController.getResolution();

        Logger.d(TAG, "handleDisplayResolutionChanged, resolution: " + resolution);

        displaySizeCallback.run(
                DisplaySizeChangedEvent.newBuilder()
                        .setHeight(resolution.getHeight())
                        .setWidth(resolution.getWidth())
                        .setScale(1.0)
                        .build()
        );
    }

    private Unit onScreenLocked() {
        handler.post(this::notifyDisplayLocked);
        return Unit.INSTANCE;
    }


    /**
     * Sends an empty message per reported activity, or logs and drops it when no one is
     * registered.
     */
    private void notifyUserActivity() {
        Logger.d(TAG, "handleLocalUserActivity");
        if (userActivityCallback == null) {
            Logger.d(TAG, "handleLocalUserActivity - no event registered");
            return;
        }

        userActivityCallback.run(Empty.getDefaultInstance());
    }

    /**
     * These three helpers each map one video permission callback to its state value for
     * notifyPermissionState.
     */
    private void notifyPermissionRejected() {
        notifyPermissionState(MirroringPermissionState.REJECTED);
    }

    private void notifyPermissionMaybeRequired() {
        notifyPermissionState(MirroringPermissionState.MAYBE_REQUIRED);
    }

    private void notifyPermissionRequired() {
        notifyPermissionState(MirroringPermissionState.REQUIRED);
    }

}
