/*
 * Builds the Glide-backed loader bound to the application context, not the caller's.
 */
package app.image;

import android.content.Context;

public class ImageLoaderFactory {
    public static ImageLoader create(Context context) {
        return new GlideImageLoader(context.getApplicationContext());
    }
}
