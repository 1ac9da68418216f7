package com.welranor.webiplus.component;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welranor.webiplus.R;
import com.welranor.webiplus.model.assessment.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer rows of one assessment question: a mark and the option's text per row. The row whose
 * option has the given value shows as chosen, and tapping a row makes it the chosen one.
 */
public class AnswereComponentForAssessment {

    private final List<LinearLayout> outerLinearLayouts = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();

    /**
     * @param id    the question's id, kept as each row's tag
     * @param scale the screen density, for the rows' spacing
     * @param value the value of the option chosen so far
     */
    public AnswereComponentForAssessment(View rootView, List<Options> options, int id, float scale, int value) {
        Context context = rootView.getContext();
        int padding = (int) (8 * scale);
        for (Options option : options) {
            final LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding, 0, padding);
            row.setTag(id);

            ImageView mark = new ImageView(context);
            mark.setImageResource(R.drawable.answer_mark);
            row.addView(mark);

            TextView text = new TextView(context);
            text.setText(option.getOption());
            text.setTextColor(Color.WHITE);
            text.setPadding(padding, 0, 0, 0);
            row.addView(text);

            row.setSelected(option.getValue() == value);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (LinearLayout other : outerLinearLayouts) other.setSelected(other == row);
                }
            });
            outerLinearLayouts.add(row);
            imageViews.add(mark);
            textViews.add(text);
        }
    }

    public int getSize() {
        return outerLinearLayouts.size();
    }

    public LinearLayout getOuterLinearLayouts(int index) {
        return outerLinearLayouts.get(index);
    }

    public void setSizeTexts(float size) {
        for (TextView text : textViews) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSizeImageView(int size) {
        for (ImageView mark : imageViews) mark.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    }
}
