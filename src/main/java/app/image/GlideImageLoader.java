/*
 * Loads a Uri into an ImageView through Glide, showing a placeholder drawable, then a thumbnail
 * sized to the view's current width, then the full image.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.taldevo.dell.mobileconnectng.R;

public class GlideImageLoader implements ImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load(Uri uri, ImageView view, Options option) {
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load(uri).override(view.getWidth());

        RequestBuilder<Drawable> full = Glide.with(context).load(uri);

        // Only a positive size applies center-crop then rounded corners with size as the radius;
        // null options, as the two-argument overload passes, or size 0 load the image unchanged.
        if (option != null && option.size > 0)
            full = full.transform(new CenterCrop(), new RoundedCorners(option.size));

        full.thumbnail(thumbnail).placeholder(R.drawable.file_image_icon).into(view);
    }

    @Override
    public void load(Uri uri, ImageView view) {
        load(uri, view, null);
    }
}
