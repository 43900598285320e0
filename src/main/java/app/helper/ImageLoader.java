/*
 * Routes image loads through Glide behind one shared instance: a url is loaded into an ImageView,
 * optionally with a placeholder resource shown until the load finishes.
 */
package app.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Delegates to load, with no placeholder.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * 加载时显示占位图
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
