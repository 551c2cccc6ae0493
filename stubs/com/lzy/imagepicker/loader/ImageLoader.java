// Stands in for com.lzy.widget:imagepicker (loader.ImageLoader): a plain working replacement written from the app's
// calls. The app's GlideImageLoader implements it; the picker screens draw their images through it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
