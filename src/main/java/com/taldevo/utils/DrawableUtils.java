package com.taldevo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class DrawableUtils {
  private static final int ICON_SIZE = 112;


  /**
   * Convert icon (drawable) to PNG
   * <p>
   * The icon is scaled down before encoding.
   *
   * @return the PNG bytes, or null if the drawable is null
   */
  public static byte[] drawableToPng(Drawable drawable) {
    Bitmap scaledBitmap;

    // Null in, null out; callers must handle a null result.
    if( drawable == null ){
      return null;
    }

    if (drawable instanceof BitmapDrawable) {
      Bitmap srcBitmap = ((BitmapDrawable) drawable).getBitmap();
      scaledBitmap = BitmapUtils.scaleBitmap(srcBitmap, ICON_SIZE);
    } else {
      Bitmap unscaledBitmap = BitmapUtils.drawableToBitmap(drawable);
      scaledBitmap = BitmapUtils.scaleBitmap(unscaledBitmap, ICON_SIZE);
    }

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect.
    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    byte[] byteArray = stream.toByteArray();
    // The scaled bitmap is recycled here and must not be used after this call.
    scaledBitmap.recycle();

    return byteArray;
  }
}
