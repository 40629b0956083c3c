/*
 * Supplies defaults shared by subclasses: the warning icon, the standard background, auto-collapse
 * on and the unable-to-transfer title. Each subclass still gives its own type and subtitle.
 */
package com.taldevo.webphone.shareFeed.model.alert;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.taldevo.dell.mobileconnectng.R;

public abstract class BaseAlert implements Alert {
    @Override
    @DrawableRes
    public int getIconRes() {
        return R.drawable.ic_alert_triangle;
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
    @StringRes
    public int getTitle() {
        return R.string.unable_to_transfer;
    }
}
