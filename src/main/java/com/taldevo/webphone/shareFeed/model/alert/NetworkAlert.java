/*
 * Offline alert with its own title and a connection-check subtitle. It uses the shared warning
 * icon and background.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public class NetworkAlert implements Alert {

    @Override
    public AlertType getType() {
        return AlertType.NETWORK_ALERT;
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        return R.drawable.ic_alert_triangle;
    }

    @Override
    @StringRes
    public int getSubtitleRes() {
        return R.string.please_check_your_internet_connection;
    }

    @Override
    @DrawableRes
    public int getBackgroundRes() {
        return R.drawable.alert_bg;
    }

    /**
     * False means ErrorView schedules no delayed hide, so the banner stays until it is closed or
     * replaced.
     */
    @Override
    public boolean isAutoCollapse() {
        return false;
    }

    @Override
    @StringRes
    public int getTitle() {
        return R.string.your_device_is_currently_offline;
    }
}
