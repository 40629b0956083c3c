/*
 * Builds the status bar icon for a notification. It loads the notification's small icon and
 * renders it to a bitmap. If the bitmap is within the density-scaled size limit on both sides and
 * IconColorChecker judges it colorable, the bitmap is recolored with the notification's color. The
 * result is wrapped as a bitmap Icon. tintBitmap is static and can be used without an instance.
 */
package com.taldevo.common.services.notifications.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.taldevo.log.Logger;

public class NotificationIconFactory {
    private static final String TAG = "NotificationIcon";

    public static final int DEFAULT_COLOR = Color.parseColor("#607D8B");
    private final Context context;
    private final int maxIconSize;

    public NotificationIconFactory(Context context) {
        this.context = context;
        // The pixel limit is 64 scaled by display density. For example, density 2.0 gives 128, so
        // a 96x96 bitmap counts as small and a 200x100 one does not.
        this.maxIconSize = (int) (context.getResources().getDisplayMetrics().density * 64);
    }

    private boolean isSmallAndColorable(Bitmap bmpIcon) {
        IconColorChecker checker = new IconColorChecker();
        boolean isSmall = bmpIcon.getWidth() <= maxIconSize && bmpIcon.getHeight() <= maxIconSize;
        // Because && short-circuits, isColorable runs only for bitmaps that pass the size check.
        return isSmall && checker.isColorable(bmpIcon);
    }

    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        // Notification colors 0 and -1 both fall back to DEFAULT_COLOR.
        if (color == 0 || color == -1) {
            color = DEFAULT_COLOR;
        }
        Paint paint = new Paint();
        // SRC_ATOP paints the tint only where the source has alpha. The icon's shape and
        // transparency stay, and its visible pixels all take the single tint color.
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
        // The result is drawn into a new ARGB_8888 bitmap of the same size, so the input bitmap is
        // not changed.
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        return tintedBitmap;
    }

    public Icon getTopBarIcon(Notification statusBarNotification) {
        Logger.log(TAG, "getTopBarIcon: start");
        Icon icon = statusBarNotification.getSmallIcon();
        if (icon == null) {
            Logger.log(TAG, "getTopBarIcon: icon is null");
            return null;
        }
        // The logged elapsed time covers loading, conversion and tinting.
        long start = System.currentTimeMillis();
        Drawable drawable = icon.loadDrawable(context);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = NotificationUtils.drawableToBitmap(drawable.getCurrent());
        // Large or non-colorable icons keep their original colors.
        if (this.isSmallAndColorable(bitmap)) {
            Logger.log(TAG, "getTopBarIcon: colorable icon");
            bitmap = tintBitmap(bitmap, statusBarNotification.color);
        }
        Logger.log(TAG, "getTopBarIcon: " + (System.currentTimeMillis() - start));
        return Icon.createWithBitmap(bitmap);
    }
}
