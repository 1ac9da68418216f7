/*
 * Robolectric tests of sharing a badge for points: the share button starts a share activity for
 * result, and a rewarded result posts to the point endpoint, after which stored points, badge
 * total and level info are refreshed. The fake api records requests and form bodies and can cut
 * off an endpoint, so each test checks both server and stored state. Points are 1250 when nothing
 * is awarded and 1300 after one rewarded share.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BadgesActivityTest extends SignedInBase {

    /**
     * Expects three badges, the first named First Step, and a share intent whose text is the badge
     * image's file URL; after an OK result it waits for the stored level-info JSON to show 1300
     * points, then checks the api total, prefs, badge count, file server and the form's type
     * field.
     */
    @Test
    public void sharedBadgeAddsPointsAndReloadsLevelInfo() throws Exception {
        BadgesActivity activity = start(BadgesActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("First Step", ((TextView) pager.findViewById(R.id.txt_badge_name)).getText().toString());

        pager.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareDialog.REQUEST_CODE, share.requestCode);
        assertEquals("https://learning-api.example/v1/file/badge-1.png", share.intent.getStringExtra(Intent.EXTRA_TEXT));

        // The result data carries a share post id, as a completed share would.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-42"));
        waitFor(() -> prefs().getLevelInfoJson().contains("\"point\":1300"));

        assertEquals(1300, api.point());
        assertEquals(1300, prefs().getPoint());
        assertEquals(3, prefs().getTotalBadge());
        assertEquals("https://learning-api.example/v1/file/", prefs().getFileServer());
        assertEquals("share", api.lastForm("/v1/point/socmed").get("type"));
    }

    /**
     * An OK result for request code 1 also awards points, even with null data and an ACTION_SEND
     * intent started by the test itself.
     */
    @Test
    public void okResultForRequestCodeOneAlsoAwardsPoints() throws Exception {
        BadgesActivity activity = start(BadgesActivity.class);
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND), 1);
        // getNextStartedActivity returns the intent just started, which is handed back as the
        // answered request.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> prefs().getPoint() == 1300);
        assertEquals(1300, api.point());
    }

    @Test
    public void failedShareRequestClosesTheSpinnerAndSaysSo() throws Exception {
        // With the point endpoint cut off, the test expects a toast ending in the try-again text,
        // the progress dialog dismissed and points left at 1250; endsWith allows text before that
        // message.
        api.cutOff("/v1/point/socmed");
        BadgesActivity activity = start(BadgesActivity.class);
        activity.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-42"));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(activity.getString(R.string.try_again_later)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1250, prefs().getPoint());
    }

    @Test
    public void cancelledShareGivesNoPoints() throws Exception {
        BadgesActivity activity = start(BadgesActivity.class);
        activity.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // After a cancelled result, settle lets pending work finish, and no POST to the point
        // endpoint may be recorded.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(api.requests().contains("POST /v1/point/socmed"));
        assertEquals(1250, prefs().getPoint());
    }
}
