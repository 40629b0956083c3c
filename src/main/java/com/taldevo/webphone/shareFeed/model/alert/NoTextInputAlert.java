/*
 * Alert for an empty text share. It shows an empty-text title and subtitle with the warning icon
 * and standard background, and it auto-collapses so ErrorView hides it after its delay.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.dell.mobileconnectng.R;
import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

public class NoTextInputAlert implements Alert {
    @Override
    public AlertType getType() {
        return AlertType.NO_TEXT_INPUT_ALERT;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_alert_triangle;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.share_feed_error_text_empty_sub_title;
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
        return R.string.share_feed_error_text_empty;
    }
}
