/*
 * Wraps another Permission2 behind a per-user switch stored in UserPermissions, keyed by the
 * wrapped permission's id. While the switch is off, checkState reports NotGranted. In that case
 * request shows UserPermissionActivity through PermissionRequestUi instead of asking the system.
 * While the switch is on, request, checkState and every other call pass straight to the wrapped
 * permission.
 */
package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.webphone.permissions.request.PermissionRequestUi;
import com.taldevo.webphone.permissions.user.UserPermissionActivity;
import com.taldevo.webphone.permissions.user.UserPermissions;

public class UserFeaturePermission implements PermissionManager.Permission2 {

    private static final String TAG = "j0";

    private Context context;
    private PermissionRequestUi requestPermission;
    private String featureName;
    private PermissionManager.Permission2 permission;
    private UserPermissions permissionsRepository;
    private Handler handler;

    public UserFeaturePermission(Context context,
                                 String featureName,
                                 UserPermissions permissionsRepository,
                                 PermissionManager.Permission2 permission,
                                 PermissionRequestUi requestPermission,
                                 Looper looper) {
        this.context = context;
        this.featureName = featureName;
        this.permissionsRepository = permissionsRepository;
        this.permission = permission;
        this.requestPermission = requestPermission;
        this.handler = new Handler(looper);
    }

    private void requestIfNeeded(PermissionManager.Callback callback) {
        // Runs on this wrapper's handler, and reads the switch at request time rather than at
        // construction.
        if (permissionsRepository.isEnabled(this.getId())) {
            permission.request(callback);
        } else {
            Intent intent = new Intent(context, UserPermissionActivity.class);
            // REORDER_TO_FRONT brings an existing UserPermissionActivity forward instead of
            // stacking a second one.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("UserPermissionActivity.EXTRA_FEATURE", featureName);
            requestPermission.show(intent);
            // The callback fires after the intent is handed to show; enabling the feature does not
            // by itself grant the wrapped permission.
            callback.call();
        }
    }

    @Override
    public void release() {
        permission.release();
    }

    @Override
    public void request(PermissionManager.Callback callback) {
        handler.post(() -> UserFeaturePermission.this.requestIfNeeded(callback));
    }

    public String getFeatureName() {
        return this.featureName;
    }

    @Override
    public PermissionManager.GrantState checkState() {
        // An off switch overrides the system state: NotGranted even if the wrapped permission is
        // granted.
        if (!permissionsRepository.isEnabled(this.getId())) {
            return PermissionManager.GrantState.NotGranted;
        }
        return permission.checkState();
    }

    @Override
    public void observe(PermissionManager.Callback callback) {
        permission.observe(callback);
    }

    @Override
    public String getId() {
        return permission.getId();
    }

    @Override
    public PermissionManager.PermissionPriority getPriority() {
        return permission.getPriority();
    }

    @Override
    public boolean getRefreshable() {
        return permission.getRefreshable();
    }
}
