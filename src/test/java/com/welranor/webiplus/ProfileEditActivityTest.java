/*
 * Drives ProfileEditActivity against the server in api. The screen should load the stored profile
 * into text fields and four chained region spinners, post the edited form to /v1/profile/update,
 * and keep the saved profile in preferences. Other tests cover three cases: local validation,
 * which must stop the post; a server rejection, which must leave the screen open; and the links to
 * the legal and password screens.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welranor.webiplus.model.profile.Profile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ProfileEditActivityTest extends SignedInBase {

    @Test
    public void savedEditsReachTheServerAndTheStoredProfile() throws Exception {
        ProfileEditActivity activity = start(ProfileEditActivity.class);
        // settle runs the main looper for about half a second, so queued work such as filling the
        // spinners finishes before they are read.
        settle();
        assertEquals("Mei Lin", ((EditText) activity.findViewById(R.id.txtName)).getText().toString());
        // These follow the seeded profile. RepositoryTest shows that province 2 is Zhejiang and
        // district 8 is Shangcheng.
        assertEquals("China", selected(activity, R.id.spinnerCountry));
        assertEquals("Zhejiang", selected(activity, R.id.spinnerProvince));
        assertEquals("Hangzhou", selected(activity, R.id.spinnerCity));
        assertEquals("Shangcheng", selected(activity, R.id.spinnerDistrict));

        ((Spinner) activity.findViewById(R.id.spinnerProvince)).setSelection(0);
        settle();
        // Picking the province at position 0, Guangdong, should reload the lower spinners with
        // that province's first city and district.
        assertEquals("Guangzhou", selected(activity, R.id.spinnerCity));
        assertEquals("Tianhe", selected(activity, R.id.spinnerDistrict));

        ((EditText) activity.findViewById(R.id.txtName)).setText("Mei Lin Wang");
        activity.findViewById(R.id.layout_save).performClick();
        // The activity finishes only after the server has answered, so the test polls for it.
        waitFor(activity::isFinishing);

        Map<String, String> posted = api.lastForm("/v1/profile/update");
        // The form carries ids, not names: Guangzhou and Tianhe are both id 1. Country, gender and
        // birthdate pass through unchanged from the seeded profile.
        assertEquals("1", posted.get("province_id"));
        assertEquals("1", posted.get("city_id"));
        assertEquals("1", posted.get("district_id"));
        assertEquals("CN", posted.get("country_iso"));
        assertEquals("2", posted.get("gender"));
        assertEquals("1995-04-21", posted.get("birthdate"));
        // The new name must reach three places: the server's profile, the profile JSON kept in
        // preferences, and the separately stored display name.
        assertEquals("Mei Lin Wang", api.profile().getString("name"));
        assertEquals("Mei Lin Wang", Profile.parseProfile(prefs().getProfilJSON()).getName());
        assertEquals("1", Profile.parseProfile(prefs().getProfilJSON()).getProvinceId());
        assertEquals("Mei Lin Wang", prefs().getNameProfile());
    }

    @Test
    public void invalidFieldsShowTheirErrorAndPostNothing() throws Exception {
        ProfileEditActivity activity = start(ProfileEditActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.txtName);
        EditText email = (EditText) activity.findViewById(R.id.txtEmail);

        name.setText("  ");
        activity.findViewById(R.id.layout_save).performClick();
        // A name of only spaces counts as empty, and the error is set on the field itself.
        assertEquals(activity.getString(R.string.name_empty), name.getError().toString());

        name.setText("Mei");
        email.setText("not-an-email");
        activity.findViewById(R.id.layout_save).performClick();
        // With the name fixed, the same click now stops at the malformed email.
        assertEquals(activity.getString(R.string.invalid_email), email.getError().toString());

        settle();
        // Entries in the request log read METHOD /path. The settle above gives any wrongly sent
        // update time to show up.
        assertFalse(api.requests().contains("POST /v1/profile/update"));
    }

    @Test
    public void rejectedSaveClosesTheSpinnerAndKeepsTheScreen() throws Exception {
        ProfileEditActivity activity = start(ProfileEditActivity.class);
        settle();
        ((EditText) activity.findViewById(R.id.txtPhone)).setText("call me");
        activity.findViewById(R.id.layout_save).performClick();
        // The toast shows the server's own message. ApiStandIn accepts only digits with an
        // optional leading plus.
        waitFor(() -> "The mobile number is invalid".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown during the save must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // The stored number is unchanged because the server validates before it updates any field.
        assertEquals("+8613800138000", api.profile().getString("mobile_no"));
    }

    @Test
    public void linksOpenTheirScreens() {
        ProfileEditActivity activity = start(ProfileEditActivity.class);
        activity.findViewById(R.id.txtDisclaimer).performClick();
        assertEquals(DisclaimerActivity.class.getName(), next(activity));
        activity.findViewById(R.id.txt_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(activity));
        activity.findViewById(R.id.txt_change_pass).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), next(activity));

        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        // Both legal screens fill toolbar_title and txt_content; the privacy screen takes the text
        // from string resources.
        assertEquals(policy.getString(R.string.privacy_policy_text),
                ((TextView) policy.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(policy.getString(R.string.privacy_policy),
                ((TextView) policy.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(Robolectric.buildActivity(DisclaimerActivity.class).setup().get()
                .findViewById(R.id.txt_content).isShown());
    }

    /**
     * Returns the selected item's text. It throws if the spinner has no selection, since toString
     * is called on null.
     */
    private static String selected(ProfileEditActivity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
    }

    /**
     * Takes the next started activity from the shadow's queue, so consecutive calls see successive
     * launches.
     */
    private static String next(ProfileEditActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
