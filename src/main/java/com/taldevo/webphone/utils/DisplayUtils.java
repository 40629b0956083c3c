package com.taldevo.webphone.utils;

import android.content.Context;
import android.view.View;

/**
 * The status bar's height, and whether a view gives room to the system bars.
 */
public class DisplayUtils {
    public static final LayoutHelper layoutHelper = new LayoutHelper();

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static class LayoutHelper {
        /**
         * With insets enabled the view is padded clear of the system bars; without, it draws
         * under them.
         */
        public void setInsetsEnabled(boolean enabled, View view) {
            view.setFitsSystemWindows(enabled);
            view.requestApplyInsets();
        }
    }
}
