/*
 * Checks that PointParameter turns the point rates from the stored POINT_PARAMETER into point
 * totals, both as one lesson sum and through the single-rate update methods.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welranor.webiplus.manager.LessonManager;
import com.welranor.webiplus.model.lesson.PaketLesson;
import com.welranor.webiplus.util.PointParameter;

import org.junit.Test;

public class PointParameterTest extends SignedInBase {

    @Test
    public void lessonPointsFollowTheServerRates() {
        // Empties the PointParameter preference file, so the rates asserted below can only come
        // from the parseLevels call.
        app.getSharedPreferences("PointParameter", Context.MODE_PRIVATE).edit().clear().commit();
        PointParameter rules = PointParameter.getInstance(app);
        rules.parseLevels(prefs().getPOINT_PARAMETER());
        assertEquals(100, rules.getLevel_completed());
        assertEquals(50, rules.getSocialmedia_share());

        // 5 of 5 correct (50 + 50 bonus), 12.7 minutes listened (12), script viewed (5), unit done (50).
        LessonManager.getInstance().setPaketLesson(new PaketLesson(3, 3, 2, 2, 12.7, 1, 1, 0));
        // Expected 1417: the stored 1250 plus 167 earned. Here 12.7 minutes count as 12, so
        // listening time is truncated, not rounded.
        assertEquals(1250 + 50 + 50 + 12 + 5 + 50, PointParameter.getInstance(app).getPointUpdate());
    }

    @Test
    public void bonusesOnlyWhenEarnedAndSingleRatesAddUp() {
        // 2 of 3 correct (20, no bonus), 0.5 minutes (0), no script, level done (100).
        LessonManager.getInstance().setPaketLesson(new PaketLesson(2, 3, 0, 0, 0.5, 0, 0, 1));
        PointParameter rules = PointParameter.getInstancePreference(app);
        assertEquals(120, rules.getPointUpdate());
        // Each update adds one rate to the previous result: 120+100=220, then +50 each for unit,
        // invite and share.
        assertEquals(220, rules.levelCompletedUpdatePoint());
        assertEquals(270, rules.unitCompletedUpdatePoint());
        assertEquals(320, rules.inviteFriendUpdatePoint());
        assertEquals(370, rules.shareUpdatePoint());

        prefs().setPoint(1000);
        // Once the stored point is set to 1000, a single share is expected to give 1000+50.
        assertEquals(1050, PointParameter.getInstance(app).shareUpdatePoint());
    }
}
