/*
 * Shows one assessment question with its answer choices. onCreateView inflates the layout, and
 * setViews fills it only when arguments are present. setViews reads the Assessment and an int
 * value from the arguments, builds answer rows through AnswereComponentForAssessment, turns PART
 * titles into localized strings and sizes text from the shorter screen side. setAnswere has to run
 * before that sizing, because the sizing uses the component setAnswere creates.
 */
package com.welranor.webiplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welranor.webiplus.R;
import com.welranor.webiplus.component.AnswereComponentForAssessment;
import com.welranor.webiplus.constanta.ValueString;
import com.welranor.webiplus.model.assessment.Assessment;
import com.welranor.webiplus.model.assessment.Options;

import java.util.List;

public class AssessmentFragmentActivity extends Fragment {

    /**
     * Found in setViews before setAnswere appends answer rows to it.
     */
    private LinearLayout layout_answere;
    /**
     * Created by setAnswere and read at the end of setViews to size the answer text and images.
     */
    private AnswereComponentForAssessment answereComponent;

    public AssessmentFragmentActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.activity_assessment_fragment, container, false);

        Bundle bundle = getArguments();
        // Without arguments the inflated layout is returned unfilled.
        if (bundle != null) {
            setViews(rootView, bundle);
        }

        return rootView;
    }

    private void setViews(View rootView, Bundle bundle) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Needs the fragment attached, since getActivity supplies the window manager.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int size = displaymetrics.widthPixels;
        // getInt gives 0 when the key is absent. The value is passed on to the answer component.
        int value = bundle.getInt(ValueString.strDetailFromPopUpDetail);
        int colorAssessment = Color.WHITE;
        layout_answere = (LinearLayout) rootView.findViewById(R.id.layout_answere);

        float scale = getResources().getDisplayMetrics().density;

        TextView txt_question = (TextView) rootView.findViewById(R.id.txt_question);
        txt_question.setTextColor(colorAssessment);

        TextView title_question = (TextView) rootView.findViewById(R.id.title_question);
        title_question.setTextColor(colorAssessment);


        // The arguments must hold an Assessment under this key. Otherwise getSerializable returns
        // null and the next line would throw.
        Assessment assessment = (Assessment) bundle.getSerializable("Assessment");
        setAnswere(rootView, assessment.getOptions(), assessment.getId(), scale, value);

        String part = assessment.getPart();
        String question = assessment.getQuestions();

        // contains is case-sensitive, so only titles with upper-case PART reach the
        // case-insensitive checks. For example, PART II becomes part_n with 2, while PART V is
        // left as it is.
        if (part.contains("PART")) {
            if (part.equalsIgnoreCase("PART I"))
                part = getResources().getString(R.string.part_n, "1");
            else if (part.equalsIgnoreCase("PART II"))
                part = getResources().getString(R.string.part_n, "2");
            else if (part.equalsIgnoreCase("PART III"))
                part = getResources().getString(R.string.part_n, "3");
            else if (part.equalsIgnoreCase("PART IV"))
                part = getResources().getString(R.string.part_n, "4");
        }

        // The question text gets this mapping only for Part I, in any letter case.
        if (question.equalsIgnoreCase("Part I"))
            question = getResources().getString(R.string.part_n, "1");


        txt_question.setText(question);
        title_question.setText(part);

        // Text sizes are scaled from the shorter screen side
        int max = displaymetrics.widthPixels;
        if (displaymetrics.widthPixels > displaymetrics.heightPixels) {
            max = displaymetrics.heightPixels;
        }
        // Sizes in pixels. For example, a 1080 px short side gives a title of about 83 px, a
        // question of 72 px, answers of about 57 px and images of 60 px.
        title_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, max / 13.0f);
        txt_question.setTextSize(TypedValue.COMPLEX_UNIT_PX, max / 15.0f);
        answereComponent.setSizeTexts(max / 19.0f);
        answereComponent.setSizeImageView(max / 18);

    }

    /**
     * Replaces any earlier component and appends its getSize rows to layout_answere by index, so
     * layout_answere must already be set.
     */
    private void setAnswere(View rootView, List<Options> options, int id, float scale,
                            int value) {
        answereComponent = new AnswereComponentForAssessment(rootView, options, id, scale, value);
        for (int i = 0; i < answereComponent.getSize(); i++) {
            layout_answere.addView(answereComponent.getOuterLinearLayouts(i));
        }
    }
}
