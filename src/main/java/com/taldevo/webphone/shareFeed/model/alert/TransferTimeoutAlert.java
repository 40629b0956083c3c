/*
 * Timeout alert that inherits BaseAlert's icon and background but overrides the title and subtitle
 * with not-connected text.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public class TransferTimeoutAlert extends BaseAlert{
    @Override
    public AlertType getType() {
        return AlertType.TRANSFER_TIMEOUT_ALERT;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.pc_not_connected_alert_subtitle;
    }

    /**
     * Overrides BaseAlert's default, so ErrorView never sets a hide timer for this banner.
     */
    @Override
    public boolean isAutoCollapse() {
        return false;
    }

    @Override
    public int getTitle() {
        return R.string.pc_not_connected_alert_title;
    }
}
