/*
 * Transfer-failure alert whose title, subtitle, icon and collapse flag are fixed at construction,
 * which is how AlertFactory builds both its generic and its per-error failures. Only the
 * background is constant.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import androidx.annotation.DrawableRes;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public class FailTransferAlert implements Alert {

    private final int subtitleRes;
    private int titleRes;
    private final int iconResId;
    private boolean autoCollapse;

    /**
     * Ids are stored as given; a zero title or subtitle makes ErrorView clear that text, and a
     * zero icon leaves the previous icon in place.
     */
    public FailTransferAlert(int titleRes, int subtitleRes, @DrawableRes int iconResId, boolean autoCollapse) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconResId = iconResId;
        this.autoCollapse = autoCollapse;
    }

    @Override
    public AlertType getType() {
        return AlertType.FAIL_TRANSFER_ALERT;
    }

    @Override
    public int getIconRes() {
        return iconResId;
    }

    @Override
    public int getSubtitleRes() {
        return subtitleRes;
    }

    @Override
    public boolean isAutoCollapse() {
        return autoCollapse;
    }

    @Override
    public int getTitle() {
        return titleRes;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.alert_bg;
    }
}
