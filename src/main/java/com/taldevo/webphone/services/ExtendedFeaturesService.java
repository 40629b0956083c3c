/*
 * Serves remote calls that lock and unlock screen rotation, toggle the elastic UI, and start or
 * stop a hotspot. Rotation and elastic UI depend on an elevation plugin handle taken at
 * construction; hotspot calls depend on the injected controller. Each RPC override posts a private
 * handler onto the supplied looper, so all work and field reads happen on that looper's thread in
 * arrival order. A call whose backing object is null is failed through controller.setFailed with a
 * shared message, and done is not run. stop() releases the plugin handle and stops the hotspot and
 * elastic UI manager on that same looper.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.extendedfeatures.EnabledResponse;
import com.taldevo.proto.rpc.services.extendedfeatures.ExtendedFeatures;
import com.taldevo.proto.rpc.services.extendedfeatures.FreezeRotationRequest;
import com.taldevo.proto.rpc.services.extendedfeatures.SetElasticUiEnabledRequest;
import com.taldevo.proto.rpc.services.extendedfeatures.StartHotspotResponse;
import com.taldevo.webphone.services.hotspot.HotspotCallback;
import com.taldevo.webphone.services.hotspot.HotspotController;
import com.taldevo.webphone.services.mirroring.controllers.privileged.ElasticUiManager;
import com.taldevo.webphone.services.session.SessionHandler;
import com.taldevo.webphone.utils.elevation.ElevationPluginHandle;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

public class ExtendedFeaturesService extends ExtendedFeatures implements SessionHandler {
    private static final String LOG_TAG = "s";
    /**
     * Shared by every call rejected because its backing object is null.
     */
    private static final String FEATURE_INACTIVE_MESSAGE = "failed, the feature isn't active.";
    /**
     * Assigned only in the constructor, so if no handle is allocated then, rotation and elastic UI
     * calls fail for the life of this service.
     */
    private ElevationPluginHandle elevation;
    private HotspotController hotspotController;
    /**
     * Non-null exactly when elevation is non-null, because the constructor creates it only inside
     * the same null check.
     */
    private ElasticUiManager mirroringController;
    /**
     * Queue that moves every RPC and stop() onto the looper given at construction.
     */
    private Handler handler;

    public ExtendedFeaturesService(
            Context context,
            HotspotController hotspotController,
            MirroringImpl mirroringImpl,
            Looper looper
    ) {
        this.handler = new Handler(looper);
        this.elevation = ElevationPluginManager.getInstance(context).tryAllocate();
        this.hotspotController = hotspotController;
        if (elevation != null) {
            // The manager is built on the allocated plugin and started against the mirroring
            // implementation before any RPC can arrive.
            mirroringController = new ElasticUiManager(elevation.getPlugin());
            mirroringController.start(mirroringImpl);
        }
    }

    private void handleFreezeRotation(RpcController controller,
                                      FreezeRotationRequest request,
                                      RpcCallback done) {
        // On failure only setFailed is called; done is never run on this path.
        if (elevation == null) {
            controller.setFailed(FEATURE_INACTIVE_MESSAGE);
            return;
        }
        // Logs the request's raw rotation value, which is passed unchanged to the plugin.
        Logger.debug(LOG_TAG, "freezeRotation: rotation=" + request.getRotationValue());
        // A RemoteException is reported to the client as a failed call.
        try {
            elevation.getPlugin().freezeRotation(request.getRotationValue());
        } catch (RemoteException e) {
            controller.setFailed("freezeRotation failed: " + e);
            return;
        }
        // Reached only when the plugin call returned normally.
        done.run(Empty.getDefaultInstance());
    }

    private void handleIsEnabled(RpcCallback done) {
        Logger.debug(LOG_TAG, "isEnabled, interface: " + elevation
                + " hotspot controller: "
                + hotspotController);
        // True if either feature group is backed. Example: with no plugin handle but a hotspot
        // controller, this reports true, yet freezeRotation would still fail as inactive.
        boolean enabled = elevation != null || hotspotController != null;
        done.run(EnabledResponse.newBuilder().setEnabled(enabled).build());
    }

    private void handleSetElasticUiEnabled(RpcController controller,
                                           SetElasticUiEnabledRequest request,
                                           RpcCallback done) {
        // Checking elevation also guards mirroringController, because the constructor sets both
        // together.
        if (elevation == null) {
            controller.setFailed(FEATURE_INACTIVE_MESSAGE);
            return;
        }
        mirroringController.setElasticUiEnabled(request.getEnabled());
        done.run(Empty.getDefaultInstance());
    }

    private void handleStartHotspot(RpcController controller, RpcCallback done) {
        if (hotspotController == null) {
            controller.setFailed(FEATURE_INACTIVE_MESSAGE);
            return;
        }
        Logger.debug(LOG_TAG, "starting hotspot");
        // done is not run before this method returns; it runs from whichever callback the
        // controller invokes.
        hotspotController.requestCredentials(new HotspotCallback() {
            @Override
            public void onError(String reason) {
                Logger.debug(LOG_TAG, "starting hotspot failed, reason: " + reason);
                // A controller error is returned as a normal response with succeeded false, not
                // through setFailed as in the inactive case.
                done.run(StartHotspotResponse.newBuilder()
                        .setSucceeded(false)
                        .build());
            }

            @Override
            public void onCredentials(String ssid, String preSharedKey) {
                Logger.debug(LOG_TAG, "starting hotspot succeded");
                // On success the response carries the SSID and pre-shared key exactly as the
                // controller supplied them.
                done.run(StartHotspotResponse.newBuilder()
                        .setSucceeded(true)
                        .setSsid(ssid)
                        .setPreSharedKey(preSharedKey)
                        .build());
            }
        });
    }

    /**
     * Runs on the looper, posted by stop(). Each resource is null-checked because the plugin
     * handle, and with it the manager, may never have been allocated.
     */
    private void releaseResources() {
        if (elevation != null) {
            elevation.release();
        }
        if (hotspotController != null) {
            hotspotController.stop();
        }
        if (mirroringController != null) {
            mirroringController.stop();
        }
    }

    private void handleStopHotspot(RpcController controller, RpcCallback done) {
        if (hotspotController == null) {
            controller.setFailed(FEATURE_INACTIVE_MESSAGE);
            return;
        }
        // Stops the controller directly; nothing waits for the hotspot to go down before done
        // runs.
        hotspotController.stop();
        done.run(Empty.getDefaultInstance());
    }

    private void handleThawRotation(RpcController controller, RpcCallback done) {
        if (elevation == null) {
            controller.setFailed(FEATURE_INACTIVE_MESSAGE);
            return;
        }
        // As with freezeRotation, a RemoteException reports a failed call.
        try {
            elevation.getPlugin().thawRotation();
        } catch (RemoteException e) {
            controller.setFailed("thawRotation failed: " + e);
            return;
        }
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Setup already happened in the constructor, so start completes synchronously, without posting
     * to the handler.
     */
    @Override
    public void start(SessionListener onComplete) {
        onComplete.onStarted();
    }

    @Override
    public void freezeRotation(RpcController controller,
                               FreezeRotationRequest request,
                               RpcCallback<Empty> done) {
        handler.post(() -> handleFreezeRotation(controller, request, done));
    }

    @Override
    public void isEnabled(RpcController controller, Empty request,
                          RpcCallback<EnabledResponse> done) {
        handler.post(() -> handleIsEnabled(done));
    }

    @Override
    public void setElasticUiEnabled(RpcController controller,
                                    SetElasticUiEnabledRequest request,
                                    RpcCallback<Empty> done) {
        handler.post(() -> handleSetElasticUiEnabled(controller, request, done));
    }

    @Override
    public void startHotspot(RpcController controller,
                             Empty request,
                             RpcCallback<StartHotspotResponse> done) {
        handler.post(() -> handleStartHotspot(controller, done));
    }

    @Override
    public void stop() {
        // Posting queues the release behind any RPC work already waiting on the looper, so those
        // calls run before the plugin is released.
        handler.post(() -> releaseResources());
    }

    @Override
    public void stopHotspot(RpcController controller, Empty request,
                            RpcCallback<Empty> done) {
        handler.post(() -> handleStopHotspot(controller, done));
    }

    @Override
    public void thawRotation(RpcController controller, Empty request,
                             RpcCallback<Empty> done) {
        handler.post(() -> handleThawRotation(controller, done));
    }

}
