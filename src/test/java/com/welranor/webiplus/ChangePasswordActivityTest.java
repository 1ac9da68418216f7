/*
 * Robolectric tests of the change-password form: local validation that sends nothing, the server's
 * verdict on the old password, and the failure path. Each test fills the three fields, clicks the
 * save layout, then inspects field errors, toasts, the latest dialog and the password the fake api
 * holds.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends SignedInBase {

    /**
     * Errors appear one at a time in order: an empty old password first, then a new password
     * breaking the rules (five-character "short" fails, ten-character "longer-one" passes), then a
     * mismatched confirmation.
     */
    @Test
    public void localChecksRunInOrderAndPostNothing() throws Exception {
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        EditText old = field(activity, R.id.txtOld), fresh = field(activity, R.id.txtNew), confirm = field(activity, R.id.txtConfirm);

        save(activity);
        assertEquals(activity.getString(R.string.password_empty), old.getError().toString());

        old.setText("secret12");
        fresh.setText("short");
        save(activity);
        assertEquals(activity.getString(R.string.invalid_password_rules), fresh.getError().toString());

        fresh.setText("longer-one");
        confirm.setText("different");
        save(activity);
        assertEquals(activity.getString(R.string.password_not_match), confirm.getError().toString());
        // After a mismatch the old and new fields are expected to be cleared.
        assertEquals("", old.getText().toString());
        assertEquals("", fresh.getText().toString());

        // settle lets any queued task finish before checking that no change-password POST was
        // sent.
        settle();
        assertFalse(api.requests().contains("POST /v1/profile/changepassword"));
    }

    /**
     * The old password is checked only by the server: a wrong one shows the server's text as a
     * toast and leaves the password unchanged, and after a success the replaced password is
     * rejected in turn.
     */
    @Test
    public void serverDecidesOnTheOldPassword() throws Exception {
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        fill(activity, "wrong-one", "brand-new");
        save(activity);
        waitFor(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret12", api.password());

        fill(activity, "secret12", "brand-new");
        save(activity);
        waitFor(() -> activity.getString(R.string.success_update_password).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("brand-new", api.password());
        // A successful change clears the old and confirm fields.
        assertEquals("", field(activity, R.id.txtOld).getText().toString());
        assertEquals("", field(activity, R.id.txtConfirm).getText().toString());

        // secret12 was replaced by brand-new above, so it is now the wrong old password.
        fill(activity, "secret12", "another-one");
        save(activity);
        waitFor(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("brand-new", api.password());
    }

    @Test
    public void failedRequestClosesTheSpinnerAndSaysSo() throws Exception {
        api.cutOff("/v1/profile/changepassword");
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        fill(activity, "secret12", "brand-new");
        save(activity);
        waitFor(() -> activity.getString(R.string.failed_update_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("secret12", api.password());
    }

    /**
     * The same value goes into new and confirm, so only the old password can fail.
     */
    private static void fill(ChangePasswordActivity activity, String old, String fresh) {
        field(activity, R.id.txtOld).setText(old);
        field(activity, R.id.txtNew).setText(fresh);
        field(activity, R.id.txtConfirm).setText(fresh);
    }

    private static void save(ChangePasswordActivity activity) {
        activity.findViewById(R.id.layout_save).performClick();
    }

    private static EditText field(ChangePasswordActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }
}
