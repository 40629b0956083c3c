/*
 * Manages a virtual display backed by a MediaProjection, with all state changes made on a private
 * HandlerThread. Public methods hold the object's monitor, check the started flag and only post
 * messages; ManagerHandler then runs the matching handler method, and results reach the client's
 * StateCallback through CallbackPoster on the client's Handler. A registration reuses a live
 * MediaProjection, else a cached capture intent, else launches MirrorProviderActivity, whose
 * Binder listener posts the user's answer back, with the prompt relaunched after each timeout.
 * start must run before other calls take effect, and setCallback before messages are handled,
 * since the handlers report through stateCallback.
 */
package com.taldevo.display.mirrorprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.Surface;
import cache.CacheLayer;
import com.taldevo.log.Logger;
import com.taldevo.source.mirrorprovider.IMirrorProviderIntentListener;
import config.CacheStore;

public class MirrorProviderManager {

    public enum RegisterResult {
        /**
         * registered successfully or unregistered successfully
         */
        OK,
        /**
         * the user did not grant the screen capture permission.
         */
        NO_PERMISSION_GIVEN_BY_USER,
        /**
         * attempting to register while another display is registered and active
         */
        A_SURFACE_IS_ALREADY_REGISTERED,
        /**
         * attempting to unregister a surface that wasn't registered.
         */
        NO_SURFACE_TO_UNREGISTER,
        /**
         * Canceled during registration
         */
        SURFACE_REGISTER_CANCELED
    }

    /**
     * Every method is invoked on the Handler given to setCallback, not on the manager's thread.
     */
    public interface StateCallback {
        /**
         * projection stopped
         */
        void onProjectionStopped();

        /**
         * Asynchronous result for unregistering a surface; also reports a register
         * attempt while a surface is already registered.
         */
        void onUnregisterResult(RegisterResult registerResult);

        /**
         * called when register request doesn't complete on time
         */
        void onRegisterTimeout();

        /**
         * Register result.
         *
         * @param result result of the registration.
         */
        void onRegisterResult(RegisterResult result);
    }

    /**
     * Parameters of one registration, carried as a message object from registerSurface to the
     * handler thread.
     */
    private static class SurfaceRequest {
        int width;
        int height;
        int dpi;
        Surface surface;

        SurfaceRequest(int w, int h, int d, Surface s) {
            width = w;
            height = h;
            dpi = d;
            surface = s;
        }
    }

    /**
     * Adds the grant: a null projectionIntent tells the grant handler to reuse mediaProjection,
     * otherwise resultCode and the intent are passed to getMediaProjection.
     */
    private static class PermissionRequest extends SurfaceRequest {
        int resultCode;
        Intent projectionIntent;

        PermissionRequest(int w, int h, int d, Surface s, Intent intent, int resCode) {
            super(w, h, d, s);
            projectionIntent = intent;
            resultCode = resCode;
        }
    }

    /**
     * REGISTERING lasts from a register request until its grant, failure or cancel is handled; the
     * permission and timeout handlers act only in that state.
     */
    enum SurfaceState {
        STATE_REGISTERING_SURFACE,
        STATE_SURFACE_REGISTERED,
        STATE_SURFACE_UNREGISTERED
    }

    /**
     * Message what values handled by ManagerHandler; REGISTER_TIMEOUT is also removed when a
     * registration ends or a retry is requested.
     */
    private static class MessageCodes {
        private static final int REGISTER_SURFACE = 2001;
        private static final int UNREGISTER_SURFACE = 2002;
        private static final int ATTACH_SURFACE = 2003;
        private static final int DETACH_SURFACE = 2004;
        private static final int UPDATE_VIDEO_FORMAT = 2005;
        private static final int REGISTER_TIMEOUT = 2006;
        private static final int PERMISSION_RETRY = 2007;
        private static final int PERMISSION_GRANTED = 2008;
        private static final int PERMISSION_FAILED = 2009;
        private static final int PROJECTION_STOPPED = 2010;
    }

    /**
     * Forwards each StateCallback call by posting a Runnable to the client's Handler, so the
     * manager thread never runs client code itself or waits for it.
     */
    private static class CallbackPoster implements StateCallback {
        Handler callbackHandler;
        StateCallback callback;

        CallbackPoster(Handler h, StateCallback scb) {
            callbackHandler = h;
            callback = scb;
        }

        @Override
        public void onProjectionStopped() {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProjectionStopped();
                }
            });
        }

        @Override
        public void onUnregisterResult(final RegisterResult registerResult) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnregisterResult(registerResult);
                }
            });
        }

        @Override
        public void onRegisterTimeout() {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegisterTimeout();
                }
            });
        }

        @Override
        public void onRegisterResult(final RegisterResult result) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegisterResult(result);
                }
            });
        }
    }

    /**
     * Runs on handlerThread's looper, so every handler method and the fields they change are
     * touched by one thread in message order.
     */
    private class ManagerHandler extends Handler {

        ManagerHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCodes.PROJECTION_STOPPED:
                    handleProjectionStopped();
                    break;
                case MessageCodes.PERMISSION_GRANTED:
                    handlePermissionRequestSuccessful2((PermissionRequest) msg.obj);
                    break;
                case MessageCodes.PERMISSION_FAILED:
                    // the error code is sent as the message object
                    handlePermissionRequestFailed2((Integer) msg.obj);
                    break;
                case MessageCodes.UNREGISTER_SURFACE:
                    handleUnregisterSurface();
                    break;
                case MessageCodes.REGISTER_SURFACE:
                    handleRegisterSurface2((SurfaceRequest) msg.obj);
                    break;
                case MessageCodes.ATTACH_SURFACE:
                    handleAttachSurface2((Surface) msg.obj);
                    break;
                case MessageCodes.DETACH_SURFACE:
                    handleDetachSurface2();
                    break;
                case MessageCodes.UPDATE_VIDEO_FORMAT:
                    // width and height travel in arg1 and arg2, and dpi is the Integer that
                    // updateVideoFormat boxed into obj.
                    handleUpdateVideoFormat2(msg.arg1, msg.arg2, (int) msg.obj);
                    break;
                case MessageCodes.REGISTER_TIMEOUT:
                    handleSurfaceRegisterTimeout2((Intent) msg.obj);
                    break;
                case MessageCodes.PERMISSION_RETRY:
                    // Drops the pending timeout and queues an immediate REGISTER_TIMEOUT message
                    // in its place.
                    removeMessages(MessageCodes.REGISTER_TIMEOUT);
                    obtainMessage(MessageCodes.REGISTER_TIMEOUT).sendToTarget();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Pairs the live virtual display with the projection that created it; that projection may be
     * the same object as mediaProjection, which teardown checks so one projection is not stopped
     * twice.
     */
    private static class RegisteredDisplay {
        MediaProjection projection;
        VirtualDisplay display;

        RegisteredDisplay(VirtualDisplay display, MediaProjection projection) {
            this.projection = projection;
            this.display = display;
        }
    }

    private Context context;
    private HandlerThread handlerThread;
    /**
     * Read and written only under the object's monitor, including from the Binder listener's
     * threads.
     */
    private boolean started = false;
    private ManagerHandler handler;
    private StateCallback stateCallback;
    /**
     * Delay before the capture prompt is relaunched; changed only on the handler thread through
     * setSurfaceRegisterTimeout.
     */
    private int registerTimeoutMs;
    private MediaProjectionManager projectionManager;
    /**
     * Null until start sets it to UNREGISTERED.
     */
    private SurfaceState state;
    private RegisteredDisplay registeredDisplay;
    /**
     * Projection kept after the first grant and reused by later registrations without asking the
     * user again; cleared when the projection stops or on stop().
     */
    private MediaProjection mediaProjection;
    /**
     * Created in start; turns the system's onStop into a PROJECTION_STOPPED message so teardown
     * happens on the manager thread.
     */
    MediaProjection.Callback projectionCallback;
    /**
     * Holds a clone of a granted capture intent under MEDIA_INTENT_KEY, replayed when no
     * projection is live.
     */
    private CacheLayer intentCache;
    private static final String MEDIA_INTENT_KEY = "media_intent";
    private CacheStore settings;
    private PermissionGate permissionGate;

    /**
     * 10000 ms, so an unanswered prompt is relaunched every 10 seconds unless changed.
     */
    private static int DEFAULT_REGISTER_TIMEOUT_MS = 10000;
    private static String TAG = "MirrorProviderManager";

    /**
     * @param context  context used to launch activities and get system services
     * @param cache    store for the screen capture intent
     * @param settings capture caching setting
     */
    public MirrorProviderManager(Context context, CacheLayer cache, CacheStore settings) {
        this.context = context;
        intentCache = cache;
        this.settings = settings;
        registerTimeoutMs = DEFAULT_REGISTER_TIMEOUT_MS;
        mediaProjection = null;
        permissionGate = new PermissionGate();
    }

    /**
     * Resizes the registered display in place; with nothing registered the request is only logged.
     */
    private void handleUpdateVideoFormat2(int width, int height, int dpi) {
        Logger.d(TAG, "handleUpdateVideoFormat()");
        RegisteredDisplay d = registeredDisplay;
        if (d == null) {
            Logger.i(TAG, "Cannot find a registered display.");
            return;
        }
        d.display.resize(width, height, dpi);
    }

    /**
     * True while the gate awaits permission and the store does not report caching as on.
     */
    private boolean needsCaptureCachingDialog() {
        return permissionGate.isAwaitingPermission() && !settings.isCached();
    }

    /**
     * All three must hold; for example, a stored intent with caching off still leads to a new
     * prompt.
     */
    public boolean canUseCachedIntent() {
        return permissionGate.isAwaitingPermission() && settings.isCached() && intentCache.contains(MEDIA_INTENT_KEY);
    }

    private void launchMirrorProviderActivity() {
        Intent startActivityIntent = new Intent(this.context, MirrorProviderActivity.class);
        Bundle bundle = new Bundle();
        startActivityIntent.putExtra("bundle", bundle);
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityIntent.setAction("android.intent.action.MAIN");
        startActivityIntent.addCategory("android.intent.category.LAUNCHER");
        //launch activity
        this.context.startActivity(startActivityIntent);
    }

    /**
     * Below API 29 the display is also flagged PUBLIC, so API 28 gives
     * PUBLIC|PRESENTATION|AUTO_MIRROR and API 29 or later gives PRESENTATION|AUTO_MIRROR.
     */
    private int getVirtualDisplayFlags() {
        return Build.VERSION.SDK_INT < 29
                ? DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION
                        | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
                : DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
    }

    /**
     * Points the existing display at a new Surface without recreating the display or the
     * projection.
     */
    private void handleAttachSurface2(Surface surface) {
        Logger.d(TAG, "handleAttachSurface()");
        RegisteredDisplay d = registeredDisplay;
        if(d == null) {
            Logger.i(TAG, "Cannot find a registered display.");
            return;
        }
        d.display.setSurface(surface);
    }

    private void handleDetachSurface2() {
        Logger.d(TAG, "handleDetachSurface()");
        RegisteredDisplay d = registeredDisplay;
        if(d == null) {
            Logger.i(TAG,"Cannot find a registed display");
            return;
        }
        // The display stays registered with no Surface, so a later attach can give it one again.
        d.display.setSurface(null);
    }

    /**
     * Handles the system stopping the projection. It releases the display and stops the display's
     * projection only when that differs from mediaProjection, then stops and drops
     * mediaProjection, so each object is stopped once. It then resets to UNREGISTERED and notifies
     * the client.
     */
    private void handleProjectionStopped() {
        RegisteredDisplay d = registeredDisplay;
        if(d != null) {
            d.display.release();
            if(mediaProjection != d.projection) {
                // The callback is unregistered before stop so stopping does not post another
                // PROJECTION_STOPPED.
                d.projection.unregisterCallback(projectionCallback);
                d.projection.stop();
            }
        }
        if(mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
        registeredDisplay = null;
        state = SurfaceState.STATE_SURFACE_UNREGISTERED;
        stateCallback.onProjectionStopped();
    }

    /**
     * Ignored unless a registration is in progress, so a late failure after a cancel or a success
     * changes nothing. Otherwise it cancels the timeout so the prompt is not relaunched and
     * reports NO_PERMISSION_GIVEN_BY_USER; the error code is only logged.
     */
    private void handlePermissionRequestFailed2(int error) {
        Logger.d(TAG, "handlePermissionRequestFailed()");
        if (state != SurfaceState.STATE_REGISTERING_SURFACE) {
            Logger.d(TAG, "handlePermissionRequestFailed - invalid state: " + SurfaceState.STATE_REGISTERING_SURFACE);
            return;
        }
        handler.removeMessages(MessageCodes.REGISTER_TIMEOUT);
        state = SurfaceState.STATE_SURFACE_UNREGISTERED;
        Logger.d(TAG, "handlePermissionRequestFailed(): no permission given by the user, err: " + error);
        stateCallback.onRegisterResult(RegisterResult.NO_PERMISSION_GIVEN_BY_USER);
    }

    /**
     * Completes a registration. It uses the held projection if there is one, else builds one from
     * the grant, then creates the virtual display on the request's Surface, records it and reports
     * OK.
     */
    private void handlePermissionRequestSuccessful2(PermissionRequest req) {
        Logger.d(TAG, "handlePermissionRequestSuccessful()");
        if (state != SurfaceState.STATE_REGISTERING_SURFACE) {
            Logger.d(TAG, "handlePermissionRequestSuccessful - invalid state: " + state);
            return;
        }
        // Prevents the pending timeout from relaunching the prompt after the grant.
        handler.removeMessages(MessageCodes.REGISTER_TIMEOUT);
        int width = req.width;
        int height = req.height;
        int dpi = req.dpi;
        Intent i = req.projectionIntent;
        int result = req.resultCode;
        Surface s = req.surface;
        // The reuse branch of handleRegisterSurface2 sends a null intent but relies on
        // mediaProjection, so having neither leaves nothing to build the projection from.
        if(i == null && mediaProjection == null) {
            throw new RuntimeException("invalid state - no intent to create media projection, and no cached media projection.");
        }
        MediaProjection currentProjection = mediaProjection;
        if(currentProjection == null) {
            if (permissionGate.isAwaitingPermission()) {
                // A clone is stored under MEDIA_INTENT_KEY, the entry canUseCachedIntent looks
                // for, and only while the gate awaits permission.
                intentCache.put(MEDIA_INTENT_KEY, (Intent) i.clone());
            }
            currentProjection = projectionManager.getMediaProjection(result, i);
            // Registered with this manager's handler, so onStop arrives on the manager thread.
            currentProjection.registerCallback(this.projectionCallback, this.handler);
        }
        //cache for next time.
        if(mediaProjection == null) {
            // Only the first projection is kept; when mediaProjection was already set,
            // currentProjection is that same object.
            mediaProjection = currentProjection;
        }
        // Size and density come from the request, so 1280, 720 and 320 give a 1280x720 display at
        // 320 dpi that renders into the request's Surface.
        VirtualDisplay display = currentProjection.createVirtualDisplay(
                "Wireless", width, height, dpi, getVirtualDisplayFlags(), s, null, new Handler(context.getMainLooper()));
        Logger.d(TAG, "Success in creating display:" + display);

        registeredDisplay = new RegisteredDisplay(display, currentProjection);
        state = SurfaceState.STATE_SURFACE_REGISTERED;
        stateCallback.onRegisterResult(RegisterResult.OK);

        // Asked only after OK has been reported, so the question does not delay the registration
        // result.
        askCaptureCaching();
    }

    /**
     * After a capture intent was granted, asks the user whether it may be kept for later
     * registrations, unless the answer is already yes.
     */
    public void askCaptureCaching() {
        // Nothing is launched when the store already reports caching on or when the gate is not
        // awaiting permission.
        if (needsCaptureCachingDialog()) {
            Intent intent = new Intent(this.context, CaptureCachingActivity.class);
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Chooses how to get a projection: reuse the live MediaProjection, else replay the cached
     * capture intent as RESULT_OK, else ask the user through MirrorProviderActivity. The first two
     * post PERMISSION_GRANTED back to this handler, so the grant runs after messages already
     * queued.
     */
    private void handleRegisterSurface2(SurfaceRequest sr) {
        Logger.d(TAG, "handleRegisterSurface");
        if (state == SurfaceState.STATE_SURFACE_REGISTERED) {
            Logger.d(TAG, "got to register surface when already registered.");
            // This refusal arrives through onUnregisterResult, not onRegisterResult.
            stateCallback.onUnregisterResult(RegisterResult.A_SURFACE_IS_ALREADY_REGISTERED);
            return;
        }
        int width = sr.width;
        int height = sr.height;
        int dpi = sr.dpi;
        Surface surface = sr.surface;
        if (mediaProjection != null) {
            Logger.d(TAG, "handleRegisterSurface() cached mediaprojection found - using it.");
            state = SurfaceState.STATE_REGISTERING_SURFACE;
            // A null intent with result 0 tells the grant handler to reuse mediaProjection.
            this.handler.obtainMessage(MessageCodes.PERMISSION_GRANTED, new PermissionRequest(width, height, dpi, surface, null, 0)).sendToTarget();
        } else if (canUseCachedIntent()) {
            Intent cachedIntent = (Intent) intentCache.get(MEDIA_INTENT_KEY);
            state = SurfaceState.STATE_REGISTERING_SURFACE;
            // A clone is passed on, so the stored intent itself is not handed to
            // getMediaProjection.
            this.handler.obtainMessage(MessageCodes.PERMISSION_GRANTED,
                    new PermissionRequest(width, height, dpi, surface,
                            (Intent) cachedIntent.clone(), Activity.RESULT_OK)).sendToTarget();
        } else {
            // Binder listener handed to MirrorProviderActivity; its methods run on Binder threads,
            // so they lock the manager and only post messages to the handler.
            IMirrorProviderIntentListener.Stub listener = new IMirrorProviderIntentListener.Stub() {
                @Override
                public void onAttemptInterrupted() throws RemoteException {
                    Logger.d(TAG, "IMirrorProviderIntentListener onAttemptInterrupted!");
                }

                @Override
                public boolean isStateForRequestingPermission() throws RemoteException {
                    // Answers the activity's check before it prompts: true only while started and
                    // registering, so a prompt reached after an unregister or stop is reported as
                    // interrupted instead.
                    synchronized (MirrorProviderManager.this) {
                        Logger.d(TAG, "isStateForRequestingPermission()");
                        if (started) {
                            if (state == SurfaceState.STATE_REGISTERING_SURFACE) {
                                return true;
                            }
                            return false;
                        }
                        Logger.d(TAG, "IMirrorProviderIntentListener onFailure when not started");
                        return false;
                    }
                }

                @Override
                public void onFailure(int error) throws RemoteException {
                    synchronized (MirrorProviderManager.this) {
                        Logger.d(TAG, "Failed providing mirror: " + error);
                        if (started) {
                            // The error is boxed into msg.obj, and ManagerHandler casts it back to
                            // Integer.
                            handler.obtainMessage(MessageCodes.PERMISSION_FAILED, error).sendToTarget();
                        } else {
                            Logger.d(TAG, "IMirrorProviderIntentListener onFailure when not started");
                        }
                    }
                }

                @Override
                public void onSuccess(int result, Intent i) throws RemoteException {
                    synchronized (MirrorProviderManager.this) {
                        if (started) {
                            Logger.d(TAG, "Success requesting permissions to mirror:" + i + " res" + result);
                            // Reuses the width, height, dpi and surface captured from the register
                            // request that created this listener.
                            handler.obtainMessage(MessageCodes.PERMISSION_GRANTED,
                                    new PermissionRequest(width, height, dpi, surface, i, result)).sendToTarget();
                        } else {
                            Logger.d(TAG, "IMirrorProviderIntentListener onSuccess when not started");
                        }
                    }
                }
            };

            // The system consent screen intent, which MirrorProviderActivity starts for a result.
            Intent intent = projectionManager.createScreenCaptureIntent();

            Intent screenCaptureActivity = new Intent(this.context, MirrorProviderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBinder(MirrorProviderActivity.LISTENER_EXTRA, listener.asBinder());
            bundle.putParcelable(MirrorProviderActivity.CAPTURE_INTENT_EXTRA, intent);
            screenCaptureActivity.putExtra("bundle", bundle);

            // NEW_TASK lets a context that is not an Activity start it; CLEAR_TOP clears any
            // activities above an existing instance in that task.
            screenCaptureActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            screenCaptureActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            screenCaptureActivity.setAction("android.intent.action.MAIN");
            screenCaptureActivity.addCategory("android.intent.category.LAUNCHER");

            // Set before launching, so isStateForRequestingPermission already returns true when
            // the activity asks.
            state = SurfaceState.STATE_REGISTERING_SURFACE;
            //launch activity
            this.context.startActivity(screenCaptureActivity);

            //post delayed message
            //re-launch if no action done.
            handler.sendMessageDelayed(
                    handler.obtainMessage(
                            MessageCodes.REGISTER_TIMEOUT,
                            screenCaptureActivity
                    ), registerTimeoutMs);
        }
    }

    /**
     * Runs each registerTimeoutMs while the user has not answered: it tells the client, relaunches
     * the same activity intent and arms the next timeout. With the default 10000 ms that is about
     * 10 s, 20 s and 30 s, until a grant, failure or unregister removes the pending message or
     * changes the state.
     */
    private void handleSurfaceRegisterTimeout2(Intent screenCaptureActivity) {
        Logger.d(TAG, "handleSurfaceRegisterTimeout()");
        if (state != SurfaceState.STATE_REGISTERING_SURFACE) {
            Logger.d(TAG, "handleSurfaceRegisterTimeout - invalid state: " + state);
            return;
        }
        stateCallback.onRegisterTimeout();
        //no answer yet, launch the screen capture activity again
        Logger.d(TAG, "handleSurfaceRegisterTimeout Reached timeout requesting beaming permission, relauching!");
        this.context.startActivity(screenCaptureActivity);

        handler.sendMessageDelayed(
                handler.obtainMessage(
                        MessageCodes.REGISTER_TIMEOUT,
                        screenCaptureActivity
                ), registerTimeoutMs);
    }

    /**
     * Also works while registering: it cancels the timeout, releases any display, and when a
     * registration was in progress reports SURFACE_REGISTER_CANCELED before the OK unregister
     * result. The held mediaProjection is kept for the next registration.
     */
    private void handleUnregisterSurface() {
        Logger.d(TAG, "handleUnregisterSurface");
        RegisterResult result = RegisterResult.OK;
        if (state == SurfaceState.STATE_SURFACE_UNREGISTERED) {
            Logger.d(TAG, "got handleUnregisterSurface when not registed, state: " + state);
            result = RegisterResult.NO_SURFACE_TO_UNREGISTER;
            stateCallback.onUnregisterResult(result);
            return;
        }
        handler.removeMessages(MessageCodes.REGISTER_TIMEOUT);
        RegisteredDisplay d = registeredDisplay;
        if(d == null) {
            Logger.i(TAG, "Cannot find a registered display.");
        } else {
            d.display.release();
        }
        registeredDisplay = null;
        if (state == SurfaceState.STATE_REGISTERING_SURFACE) {
            stateCallback.onRegisterResult(RegisterResult.SURFACE_REGISTER_CANCELED);
        }
        state = SurfaceState.STATE_SURFACE_UNREGISTERED;
        stateCallback.onUnregisterResult(result);
    }

    /**
     * Lets the client trigger the timeout path at once instead of waiting for registerTimeoutMs.
     */
    public synchronized void retryBeamingPermissionRequest() {
        Logger.d(TAG, "performBeamingPermissionRequestRetry");
        if (started) {
            handler.obtainMessage(MessageCodes.PERMISSION_RETRY).sendToTarget();
        } else {
            Logger.d(TAG, "performBeamingPermissionRequestRetry when stopped.");
        }
    }

    /**
     * Every later notification is posted to callbackHandler; Runnables already posted keep the
     * previous callback.
     */
    public void setCallback(Handler callbackHandler, StateCallback cb) {
        stateCallback = new CallbackPoster(callbackHandler, cb);
    }

    /**
     * Only queues the request; the outcome arrives later through onRegisterResult or
     * onUnregisterResult, and calls made while stopped are only logged.
     */
    public synchronized void registerSurface(int width, int height, int dpi, Surface surface) {
        Logger.d(TAG, "registerSurface");
        if (started) {
            handler.obtainMessage(MessageCodes.REGISTER_SURFACE, new SurfaceRequest(width, height, dpi, surface)).sendToTarget();
        } else {
            Logger.d(TAG, "registerSurface when stopped.");
        }
    }

    /**
     * Applied on the handler thread so it is ordered with other messages; a timeout already queued
     * keeps the delay it was sent with.
     */
    public synchronized void setSurfaceRegisterTimeout(final int timeoutMs) {
        if (started) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    registerTimeoutMs = timeoutMs;
                }
            });
        } else {
            Logger.d(TAG, "setSurfaceRegisterTimeout when stopped.");
        }
    }

    /**
     * Creates the handler thread and its handler, the projection callback and the projection
     * service handle, and resets the state; a second call while running only logs.
     */
    public synchronized void start() {
        Logger.d(TAG, "start");
        if (started) {
            Logger.d(TAG, "start when started.");
        } else {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            // The local alias is what the projection callback below captures.
            Handler callbackHandler = handler = new ManagerHandler(handlerThread.getLooper());

            this.projectionCallback = new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    callbackHandler.obtainMessage(MessageCodes.PROJECTION_STOPPED).sendToTarget();
                }
            };
            state = SurfaceState.STATE_SURFACE_UNREGISTERED;
            projectionManager = (MediaProjectionManager) context.getSystemService(
                    Context.MEDIA_PROJECTION_SERVICE);
            if (projectionManager == null) {
                // Thrown before started is set, so the manager stays stopped.
                throw new RuntimeException("Media projection service isn't found.");
            }
            started = true;
        }
    }

    /**
     * Ends the thread and waits for it, so no handler method runs during the teardown that
     * follows. It then releases the display and stops projections the same way
     * handleProjectionStopped does, but without notifying the client; state is reset by the next
     * start.
     */
    public synchronized void stop() {
        Logger.d(TAG, "stop");
        if (started) {
            // quitSafely runs messages already due before the looper exits and drops delayed ones,
            // such as a pending REGISTER_TIMEOUT.
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            RegisteredDisplay d = registeredDisplay;
            if (d != null) {
                d.display.release();
                if(mediaProjection != d.projection) {
                    d.projection.unregisterCallback(projectionCallback);
                    d.projection.stop();
                }
            }
            if (mediaProjection != null) {
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }
            registeredDisplay = null;
            projectionManager = null;
            started = false;
        } else {
            Logger.d(TAG, "stop when stopped.");
        }
    }

    /**
     * Also cancels a registration that is still waiting for the user.
     */
    public synchronized void unregisterSurface() {
        Logger.d(TAG, "unregisterSurface");
        if (started) {
            handler.obtainMessage(MessageCodes.UNREGISTER_SURFACE).sendToTarget();
        } else {
            Logger.d(TAG, "unregisterSurface when stopped.");
        }
    }

    public synchronized void updateVideoFormat(int width, int height, int dpi) {
        Logger.d(TAG, "updateVideoFormat");
        if (started) {
            // Width and height go in arg1 and arg2, and dpi is autoboxed into obj.
            handler.obtainMessage(MessageCodes.UPDATE_VIDEO_FORMAT, width, height, dpi).sendToTarget();
        } else {
            Logger.d(TAG, "updateVideoFormat when stopped.");
        }
    }

    public synchronized void attachSurface(Surface surface) {
        Logger.d(TAG, "attachSurface");
        if (started) {
            // Takes effect only once a display is registered; before that the handler just logs.
            handler.obtainMessage(MessageCodes.ATTACH_SURFACE, surface).sendToTarget();
        } else {
            Logger.d(TAG, "attachSurface when stopped.");
        }
    }

    public synchronized void detachSurface() {
        Logger.d(TAG, "detachSurface");
        if (started) {
            handler.obtainMessage(MessageCodes.DETACH_SURFACE).sendToTarget();
        } else {
            Logger.d(TAG, "detachSurface when stopped.");
        }
    }
}
