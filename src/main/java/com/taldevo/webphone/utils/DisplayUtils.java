package com.taldevo.webphone.utils;

import android.view.View;

public class DisplayUtils {
    public static final LayoutHelper layoutHelper = new LayoutHelper();

    public static class LayoutHelper {
        /**
         * Whether the view pads itself for the system bars (window insets) or lays out under them.
         */
        public void setInsetsEnabled(boolean enabled, View view) {
            view.setFitsSystemWindows(enabled);
            view.requestApplyInsets();
        }
    }
}
