package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

/**
 * Describes the banner for a missing storage permission. It shares the permission-required title
 * with the camera alert and adds a storage-specific subtitle, the warning icon, the standard
 * background and auto-collapse.
 */
public class StoragePermissionAlert implements Alert {
    @Override
    public AlertType getType() {
        return AlertType.STORAGE_PERMISSION_NOT_GRANTED;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_alert_triangle;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.storage_permission_not_granted_alert_sub_title;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.alert_bg;
    }

    @Override
    public boolean isAutoCollapse() {
        return true;
    }

    @Override
    public int getTitle() {
        return R.string.permission_is_required;
    }
}
