/*
 * Thin Glide wrappers that put a URL's image into an ImageView, tied to the given context's
 * lifecycle. The second wrapper also shows a placeholder resource while loading and reports the
 * outcome to a listener.
 */
package ads.sdk.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImageWithListener(Context context, ImageView view, String url, int placeholder, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).placeholder(placeholder).listener(listener).into(view);
    }
}
