/*
 * Contract for loading a Uri into an ImageView, optionally with per-call Options.
 */
package app.image;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader   {

    class Options {
        public int size = 0;
    }

    void load (Uri uri, ImageView target, Options option);
    void load (Uri uri, ImageView target);

}
