package com.welranor.webiplus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A footer ad slide: one image filling the slide, loaded from the slide's image and opening its
 * link when clicked.
 */
public class BannerAdapter extends BaseSliderView {

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(getContext());
        bindEventAndShow(image, image);
        return image;
    }
}
