/*
 * Shows a static title and text inside the header frame. Subclasses pick both through
 * getTitleResource and getTextResource, as PrivacyPolicyActivity does. Opening and leaving use
 * mirrored slide and scale animations.
 */
package com.welranor.webiplus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.util.HeaderWelraNor;

/**
 * Shows the disclaimer text in the header frame, with the back button.
 */
public class DisclaimerActivity extends HeaderWelraNor {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_static_text, false);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        setTitle(getResources().getString(getTitleResource()));
        addBtnActionHeader(R.mipmap.back_arrow_abu, null, null, Position.LEFT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header arrow goes through onBackPressed, so it plays the same exit animation
                // as the system back key.
                onBackPressed();
            }
        });
        setTitleInCenter();

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        layout.getLayoutParams().height = (int) getBodySize().getHeight() - getStatusBarHeight();
        ((TextView) findViewById(R.id.txt_content)).setText(getTextResource());
    }

    /**
     * Overridden by subclasses to reuse this screen for other texts.
     */
    protected int getTitleResource() {
        return R.string.disclaimer;
    }

    protected int getTextResource() {
        return R.string.disclaimer_text;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so that the reversed animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
