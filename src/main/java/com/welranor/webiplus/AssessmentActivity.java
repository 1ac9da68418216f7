/*
 * Builds a pager whose first page plays the assessment audio and whose other pages each show one
 * stored question, then moves forward one page per Next tap. onCreate sets up the header, collects
 * the pages through questionPages and then wires the pager and the Next button. getCurrentItem
 * reads the pager, so it only works after onCreate has run. The static btnNext is shared with the
 * audio page.
 */
package com.welranor.webiplus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.constanta.ValueString;
import com.welranor.webiplus.fragment.AssessmentFragmentActivity;
import com.welranor.webiplus.fragment.AssessmentFragmentMediaPlayerActivity;
import com.welranor.webiplus.model.assessment.Assessment;
import com.welranor.webiplus.model.assessment.Options;
import com.welranor.webiplus.util.HeaderWelraNor;
import com.welranor.webiplus.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The assessment: the audio page first, then one page per question of the stored assessment
 * JSON, {"assessment":[{"id","part","questions","answer","options":[{"value","option"}]}]}, where
 * answer is the value of the option chosen so far. Next moves to the following page.
 */
public class AssessmentActivity extends HeaderWelraNor {

    /**
     * Static so the audio page can mark it available once the track has played through.
     */
    public static Button btnNext;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_assessment, false);

        setTitle(getResources().getString(R.string.assessment));
        // The header's left arrow closes the whole screen rather than stepping back a page.
        addBtnActionHeader(R.mipmap.back_arrow_abu, null, null, Position.LEFT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleInCenter();

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        layout.getLayoutParams().height = (int) getBodySize().getHeight() - getStatusBarHeight();

        // Page order is fixed: index 0 is the audio page and question i of the JSON sits at index
        // i + 1, so three questions give four pages, indexes 0 to 3.
        final List<Fragment> pages = new ArrayList<>();
        pages.add(new AssessmentFragmentMediaPlayerActivity());
        pages.addAll(questionPages());

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter hands out the instances built above rather than new ones, so each page keeps
        // the arguments set in questionPages.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the index to the last page, so a tap on the final page leaves
                // the pager where it is; with four pages, index 3 asks for 4 and stays at 3.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
    }

    private List<Fragment> questionPages() {
        List<Fragment> pages = new ArrayList<>();
        try {
            // A JSONException at any step ends the loop and keeps the question pages already
            // built. If the stored text has no assessment array, only the audio page remains.
            JSONArray questions = new JSONObject(PreferencesUtil.getInstance(this).getASSESSMENT_JSON())
                    .getJSONArray("assessment");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.getJSONObject(i);
                JSONArray optionArray = question.getJSONArray("options");
                List<Options> options = new ArrayList<>();
                for (int j = 0; j < optionArray.length(); j++) {
                    JSONObject option = optionArray.getJSONObject(j);
                    options.add(new Options(option.getInt("value"), option.getString("option")));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("Assessment", new Assessment(question.getInt("id"),
                        question.getString("part"), question.getString("questions"), options));
                // optInt gives 0 when answer is missing or not a number, so the option whose value
                // is 0, if there is one, starts as chosen.
                bundle.putInt(ValueString.strDetailFromPopUpDetail, question.optInt("answer"));
                Fragment page = new AssessmentFragmentActivity();
                page.setArguments(bundle);
                pages.add(page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pages;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }
}
