package com.welranor.webiplus.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * The footer's placeholder slide while there are no ads: a plain light panel.
 */
public class EmptyBanner extends BaseSliderView {

    public EmptyBanner(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#eeeeee"));
        return view;
    }
}
