/*
 * Robolectric tests of the assessment pager: the audio page only allows seeking after one full
 * play, leaving that page pauses the audio, and question pages render their part title, question
 * text and answer rows with selection. Each test starts the activity through the inherited start
 * helper, drives it with the static btnNext button and view clicks, then advances the main looper
 * so posted work runs. The private helpers find pages by scanning the support fragment manager, so
 * they only see pages the pager has already created.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welranor.webiplus.fragment.AssessmentFragmentMediaPlayerActivity;
import com.welranor.webiplus.model.assessment.Assessment;

import org.junit.Test;

import java.time.Duration;

public class AssessmentActivityTest extends SignedInBase {

    /**
     * Before the first play the seek bar is disabled; after three seconds of looper time the clip
     * is expected to have ended and reset, with the seek bar enabled, the time at 00:00, progress
     * 0, the play button unchecked and the Next button's text recoloured.
     */
    @Test
    public void audioUnlocksSeekingAfterOnePlayThrough() {
        AssessmentActivity activity = start(AssessmentActivity.class);
        AssessmentFragmentMediaPlayerActivity player = player(activity);
        assertFalse(player.getMediaSeekBar().isEnabled());

        player.getPlayPauseButton().performClick();
        assertTrue(player.getMediaPlayer().isPlaying());
        // Moves the main looper's clock ahead three seconds, running every callback posted for
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(player.getMediaSeekBar().isEnabled());
        assertEquals("00:00", player.getTime().getText().toString());
        assertEquals(0, player.getMediaSeekBar().getProgress());
        assertFalse(player.getPlayPauseButton().isChecked());
        assertEquals(Color.parseColor("#3baae3"), AssessmentActivity.btnNext.getCurrentTextColor());
    }

    /**
     * Paging to item 1 while playing must stop the audio; 1100 ms of looper time let delayed work
     * from the page change run before the check.
     */
    @Test
    public void leavingTheAudioPagePausesIt() {
        AssessmentActivity activity = start(AssessmentActivity.class);
        AssessmentFragmentMediaPlayerActivity player = player(activity);
        player.getPlayPauseButton().performClick();
        AssessmentActivity.btnNext.performClick();
        assertEquals(1, activity.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(player.getMediaPlayer().isPlaying());
    }

    @Test
    public void questionPagesShowPartQuestionAndChosenOption() {
        // Rewrites the first "answer":0 in the stored assessment JSON to 3 before the activity
        // starts, so a stored choice exists; the test expects it on question 1 as the row at child
        // index 2.
        prefs().setASSESSMENT_JSON(prefs().getASSESSMENT_JSON().replaceFirst("\"answer\":0", "\"answer\":3"));
        AssessmentActivity activity = start(AssessmentActivity.class);
        // Two Next clicks page forward past the audio page, and idling runs the posted work so the
        // question pages exist.
        AssessmentActivity.btnNext.performClick();
        AssessmentActivity.btnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View first = question(activity, 1);
        assertEquals(activity.getString(R.string.part_n, "1"), text(first, R.id.title_question));
        LinearLayout firstAnswers = (LinearLayout) first.findViewById(R.id.layout_answere);
        assertEquals(4, firstAnswers.getChildCount());
        assertTrue(firstAnswers.getChildAt(2).isSelected());

        View second = question(activity, 2);
        assertEquals(activity.getString(R.string.part_n, "2"), text(second, R.id.title_question));
        assertEquals("What is the opposite of \"hot\"?", text(second, R.id.txt_question));
        LinearLayout answers = (LinearLayout) second.findViewById(R.id.layout_answere);
        assertEquals("cold", ((TextView) ((LinearLayout) answers.getChildAt(0)).getChildAt(1)).getText().toString());
        assertFalse(answers.getChildAt(1).isSelected());
        // Clicking a row selects it and its first child and clears the previously selected row.
        answers.getChildAt(1).performClick();
        assertTrue(answers.getChildAt(1).isSelected());
        assertTrue(((LinearLayout) answers.getChildAt(1)).getChildAt(0).isSelected());
        assertFalse(answers.getChildAt(0).isSelected());
    }

    /**
     * Returns the first audio fragment in the manager, or fails the test if the pager has not
     * created one.
     */
    private static AssessmentFragmentMediaPlayerActivity player(AssessmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AssessmentFragmentMediaPlayerActivity) return (AssessmentFragmentMediaPlayerActivity) fragment;
        }
        throw new AssertionError("no audio page");
    }

    /**
     * Matches pages by the id of the Assessment stored under the "Assessment" argument; fragments
     * without arguments are skipped.
     */
    private static View question(AssessmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null
                    && ((Assessment) fragment.getArguments().getSerializable("Assessment")).getId() == id) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for question " + id);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
