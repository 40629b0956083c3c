/*
 * Bridges a PermissionManager to permission RPCs and a push stream of permission changes. Every
 * RPC, session start and stop, and each change notice is posted to one looper's Handler, so the
 * client event callback is set, cleared and read only on that thread, in post order. start
 * registers a low-priority listener with the manager; each change it reports becomes a
 * PermissionChangedEvent for the single registered client, and then the manager's callback is
 * invoked. stop clears the client callback and removes the listener. Requests pass feature and
 * permission names to the manager as strings, and answers are converted back through valueOf and
 * two enum mappers.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.permissions.AskPermissionRequest;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.proto.rpc.services.permissions.GrantedState;
import com.taldevo.proto.rpc.services.permissions.Permission;
import com.taldevo.proto.rpc.services.permissions.PermissionChangedEvent;
import com.taldevo.proto.rpc.services.permissions.PermissionId;
import com.taldevo.proto.rpc.services.permissions.Permissions;
import com.taldevo.proto.rpc.services.permissions.Priority;
import com.taldevo.proto.rpc.services.permissions.RefreshPermissionRequest;
import com.taldevo.proto.rpc.services.permissions.RequiredPermissionsResponse;
import com.taldevo.webphone.services.session.SessionHandler;

import java.util.HashMap;
import java.util.List;

public class PermissionsService extends Permissions implements SessionHandler {
    private static final String LOG_TAG = "PermissionsImpl";
    private final PermissionManager permissionManager;
    // All RPC requests and permission events are handled on this looper's thread.
    private Handler handler;
    /**
     * The one client subscribed to change events; it is null until
     * registerEventOnPermissionStateChanged runs and again after stop, and while null, changes are
     * not forwarded.
     */
    private RpcCallback<PermissionChangedEvent> permissionChangedCallback;
    private final Context context;
    /**
     * Kept in a field so the same object goes to addListener and removeListener; a fresh method
     * reference would be a distinct object that does not equal this one.
     */
    private PermissionManager.PermissionListener stateListener = this::onPermissionStateChanged;

    public PermissionsService(Context context, PermissionManager permissionManager, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
        this.permissionManager = permissionManager;
    }

    /**
     * Not posted to the handler, so it runs wherever the manager invokes its callback.
     */
    private static void handleGetPermissions(RpcCallback<RequiredPermissionsResponse> callback, HashMap<String, List<PermissionManager.PermissionState>> permissions) {
        Logger.log(LOG_TAG, "getPermissions");
        callback.run(buildRequiredPermissions(permissions));
    }

    private void handleGetRequiredPermissions(RpcCallback<RequiredPermissionsResponse> callback) {
        Logger.log(LOG_TAG, "getRequiredPermissions");
        // The reply is sent from the manager's callback, so it may arrive after this method
        // returns.
        this.permissionManager.getPermissions(permissions -> handleGetPermissions(callback, permissions));
    }

    /**
     * Forwards the change only if a client is registered, but calls the manager's callback in both
     * cases, after any event is sent. The feature and id strings must be exact Feature and
     * PermissionId constant names for valueOf.
     */
    private void notifyPermissionChanged(String feature, PermissionManager.PermissionState permissionChanged, PermissionManager.Callback callback) {
        if (this.permissionChangedCallback != null) {
            Logger.log(LOG_TAG, "changed permission notify");
            this.permissionChangedCallback.run(PermissionChangedEvent.newBuilder().setFeature(Feature.valueOf(feature)).setPermissionId(PermissionId.valueOf(permissionChanged.id)).setGranted(toGrantedState(permissionChanged.grantState)).build());
        }
        callback.call();
    }

    private void onPermissionStateChanged(String feature, PermissionManager.PermissionState permissionChanged, PermissionManager.Callback callback) {
        Logger.log(LOG_TAG, "changed permission");
        // Posting moves the event onto the handler thread, where permissionChangedCallback is set
        // and cleared.
        this.handler.post(() -> notifyPermissionChanged(feature, permissionChanged, callback));
    }

    /**
     * Only RequestResult.Ok produces a reply; any other result marks the controller failed with
     * the result's toString text, and the callback is not run.
     */
    private static void onRequestPermissionResult(RpcCallback<Empty> callback, RpcController controller, PermissionManager.RequestResult e) {
        Logger.log(LOG_TAG, "requestPermission, error: " + e);
        if (e == PermissionManager.RequestResult.Ok) {
            callback.run(Empty.getDefaultInstance());
        } else {
            controller.setFailed(e.toString());
        }
    }

    private void handleAskPermission(AskPermissionRequest request, RpcCallback<Empty> callback, RpcController controller) {
        Logger.log(LOG_TAG, "askPermission");
        // The enum names of the request's feature and permission id are passed as strings; the
        // result is handled whenever the manager reports it.
        this.permissionManager.requestPermission(request.getFeature().name(), request.getPermissionId().name(), result -> onRequestPermissionResult(callback, controller, result));
    }

    private void handleRefreshPermission(RefreshPermissionRequest request, RpcCallback<Empty> callback) {
        Logger.log(LOG_TAG, "refreshPermission");
        // Replies right after refreshFeature returns, with an empty message that carries no
        // permission state.
        this.permissionManager.refreshFeature(request.getFeature().name());
        callback.run(Empty.getDefaultInstance());
    }

    private void handleRegisterEvent(RpcCallback<PermissionChangedEvent> callback) {
        Logger.log(LOG_TAG, "registerEventOnPermissionStateChanged");
        // Replaces any earlier subscriber, so only the most recent registration receives events.
        this.permissionChangedCallback = callback;
    }

    private void handleStart(SessionHandler.SessionListener listener) {
        Logger.log(LOG_TAG, "start");
        // The listener is added before onStarted is reported, so the service is already listening
        // when the session sees it as started.
        this.permissionManager.addListener(this.stateListener, PermissionManager.ListenerPriority.Low);
        listener.onStarted();
    }

    private void handleStop() {
        Logger.log(LOG_TAG, "stop");
        // Change notices still queued on the handler after this find a null callback and are not
        // forwarded, though the manager's callback is still invoked.
        this.permissionChangedCallback = null;
        this.permissionManager.removeListener(this.stateListener);
    }

    /**
     * Makes one Pair per feature key, in HashMap iteration order, which is unspecified, and each
     * Pair lists that key's states in list order. A map with two keys, one holding three states
     * and one holding none, yields two Pairs with three and zero permissions. Keys and ids must be
     * Feature and PermissionId constant names.
     */
    private static RequiredPermissionsResponse buildRequiredPermissions(HashMap<String, List<PermissionManager.PermissionState>> states) {
        RequiredPermissionsResponse.Builder requiredPermissionsResponseBuilder = RequiredPermissionsResponse.newBuilder();
        for (String feature : states.keySet()) {
            RequiredPermissionsResponse.Pair.Builder builder = RequiredPermissionsResponse.Pair.newBuilder();
            builder.setFeature(Feature.valueOf(feature));
            for (PermissionManager.PermissionState state : states.get(feature)) {
                builder.addPermissions(Permission.newBuilder().setPriority(toPriority(state.priority)).setId(PermissionId.valueOf(state.id)).setGranted(toGrantedState(state.grantState)).setRefreshable(state.refreshable));
            }
            requiredPermissionsResponseBuilder.addRequiredPermissions(builder);
        }
        return requiredPermissionsResponseBuilder.build();
    }

    /**
     * Maps each manager grant state to the protobuf state of the same name; any other value falls
     * back to Unknown.
     */
    private static GrantedState toGrantedState(PermissionManager.GrantState state) {
        switch (state) {
            case Rejected:
                return GrantedState.Rejected;
            case Granted:
                return GrantedState.Granted;
            case Unknown:
                return GrantedState.Unknown;
            case NotGranted:
                return GrantedState.NotGranted;
            default:
                return GrantedState.Unknown;
        }
    }

    /**
     * Optional stays Optional; Mandatory and any other value become Mandatory.
     */
    private static Priority toPriority(PermissionManager.PermissionPriority priority) {
        switch (priority) {
            case Optional:
                return Priority.Optional;
            case Mandatory:
                return Priority.Mandatory;
            default:
                return Priority.Mandatory;
        }
    }

    @Override
    public void start(SessionHandler.SessionListener listener) {
        // Start and stop are posted like the RPCs, so a stop issued after a start runs only after
        // the listener has been added.
        this.handler.post(() -> handleStart(listener));
    }

    @Override
    public void stop() {
        this.handler.post(() -> handleStop());
    }

    @Override // com.taldevo.proto.rpc.services.permissions.Permissions
    public void askPermission(RpcController controller, AskPermissionRequest request, RpcCallback<Empty> callback) {
        // The controller is captured so that a later failed result can be reported through it.
        this.handler.post(() -> handleAskPermission(request, callback, controller));
    }

    @Override // com.taldevo.proto.rpc.services.permissions.Permissions
    public void getRequiredPermissions(RpcController controller, Empty request, RpcCallback<RequiredPermissionsResponse> callback) {
        this.handler.post(() -> handleGetRequiredPermissions(callback));
    }

    @Override // com.taldevo.proto.rpc.services.permissions.Permissions
    public void refreshPermission(RpcController controller, RefreshPermissionRequest request, RpcCallback<Empty> callback) {
        this.handler.post(() -> handleRefreshPermission(request, callback));
    }

    @Override // com.taldevo.proto.rpc.services.permissions.Permissions
    public void registerEventOnPermissionStateChanged(RpcController controller, Empty request, RpcCallback<PermissionChangedEvent> callback) {
        this.handler.post(() -> handleRegisterEvent(callback));
    }
}
