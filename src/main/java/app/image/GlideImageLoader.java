package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.resource.bitmap.e0_2;
import com.taldevo.dell.mobileconnectng.R;

public class GlideImageLoader implements ImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load(Uri uri, ImageView view, Options option) {
        // The view width is 0 until the view has been laid out, and that value is used here.
        l_2<Drawable> thumbnail = b_2.E(context).d(uri).B0(view.getWidth());

        l_2<Drawable> full = b_2.E(context).d(uri);

        // Extra transforms apply only with options and a positive size; null or 0 loads unchanged.
        if (option != null && option.size > 0)
            full = full.V0(new com.bumptech.glide.load.resource.bitmap.l_2(), new e0_2(option.size));

        full.K1(thumbnail).D0(R.drawable.file_image_icon).r1(view);
    }

    @Override
    public void load(Uri uri, ImageView view) {
        load(uri, view, null);
    }
}
