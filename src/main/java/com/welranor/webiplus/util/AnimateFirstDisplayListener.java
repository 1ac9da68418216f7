package com.welranor.webiplus.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time its URI is shown; later displays of the same URI appear at
 * once. With resize set, the loaded image is shown scaled to width x height.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    private static final int FADE_MILLIS = 500;
    private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

    private final String uri;
    private final ImageView imageView;
    private final boolean resize;
    private final int width, height;

    public AnimateFirstDisplayListener(String uri, ImageView imageView, boolean resize, int width, int height) {
        this.uri = uri;
        this.imageView = imageView;
        this.resize = resize;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) return;
        if (resize) imageView.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, width, height, true));
        if (displayedImages.add(uri)) FadeInBitmapDisplayer.animate(imageView, FADE_MILLIS);
    }
}
