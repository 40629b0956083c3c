package com.taldevo.webphone.shareFeed.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.auth.AuthStateManager;
import com.taldevo.webphone.setup.PermissionChecker;
import com.taldevo.webphone.shareFeed.logic.error.ShareFeedAvailability;

import permissions.PermissionCheckerFactory;

/**
 * This class responsible if to ShareFeed is available or In-Available
 */
public class ShareFeedAvailabilityChecker implements ShareFeedAvailability {
    /**
     * Available only when the user is authorized and the permission rule below passes. A missing
     * application context counts as unavailable.
     */
    @Override
    public boolean isAvailable() {
        WebPhoneApplication agent = WebPhoneApplication.Companion.getInstance();
        Context appContext = agent.getApplicationContext();

        if (appContext == null) {
            return false;
        }

        PermissionChecker permissionChecker = PermissionCheckerFactory.create(appContext);

        AuthStateManager authManager = AuthStateManager.getInstance(appContext);

        return (authManager.getState().isAuthorized() && isPermissionOk(permissionChecker));
    }

    /**
     * Passes when every required permission is granted, or when the feature that needs them is
     * absent on this device.
     */
    private boolean isPermissionOk(@NonNull PermissionChecker permissionChecker) {
        if (permissionChecker.hasAllRequiredPermissions()) {
            return true;
        }

        // if no feature, check if we have required permissions else App OK even without the permission
        return !permissionChecker.hasFeature();
    }
}
