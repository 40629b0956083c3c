/*
 * Storage-full alert that keeps BaseAlert's title, icon, background and auto-collapse, and adds
 * only its type and a storage subtitle.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import androidx.annotation.StringRes;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public class InsufficientStorageAlert extends BaseAlert {
    @Override
    public AlertType getType() {
        return AlertType.INSUFFICIENT_STORAGE_ALERT;
    }

    @Override
    @StringRes
    public int getSubtitleRes() {
        return R.string.insufficient_storage_alert_text;
    }
}
