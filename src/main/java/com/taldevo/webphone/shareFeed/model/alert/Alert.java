package com.taldevo.webphone.shareFeed.model.alert;

import com.taldevo.webphone.shareFeed.model.alert.AlertFactory.AlertType;

/**
 * What an alert banner shows: resource ids of its title, subtitle, icon and background (0 for
 * none), and whether it hides by itself.
 */
public interface Alert {
    AlertType getType();

    int getTitle();

    int getSubtitleRes();

    int getIconRes();

    int getBackgroundRes();

    boolean isAutoCollapse();
}
