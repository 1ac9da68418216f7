/*
 * Drives ProfileActivity under Robolectric against the server in api. It checks the header values
 * shown, follows the avatar from gallery pick through upload to storage, checks the offline guard
 * on the avatar tap, and checks two navigation targets. Each test starts signed in through
 * SignedInBase. Results are read back from the server's state, preferences, external storage and
 * Robolectric's shadows.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class ProfileActivityTest extends SignedInBase {

    @Test
    public void galleryPictureIsUploadedAndStoredAsTheAvatar() throws Exception {
        ProfileActivity activity = start(ProfileActivity.class);
        // Mei Lin and 1250 are the name and point total that ApiStandIn's reset seeds, and 3 is
        // the number of badges its level info lists.
        assertEquals("Mei Lin", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("1250", text(activity, R.id.txt_point));
        assertEquals("3", text(activity, R.id.txt_total_badge));

        activity.findViewById(R.id.imgProfile).performClick();
        // Tapping the avatar opens a chooser dialog. Its gallery button should start a pick for a
        // result, which the shadow captures instead of launching.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes a real 40x30 PNG and returns its file URI as the pick result, so the activity has
        // decodable image data to upload.
        File picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(activity.getString(R.string.save), text(activity, R.id.txt_edit_save));

        activity.findViewById(R.id.txt_edit_save).performClick();
        // The save finishes only after the server answers, so the test polls until the label turns
        // back to edit.
        waitFor(() -> text(activity, R.id.txt_edit_save).equals(activity.getString(R.string.edit)));

        // The name the server gave the upload must equal the stored avatar preference. The file
        // under webiavatar on external storage must match the uploaded bytes exactly.
        String name = api.lastUploadName();
        assertNotNull(name);
        assertEquals(name, prefs().getAvatar());
        File avatar = new File(Environment.getExternalStorageDirectory() + "/webiavatar/" + name);
        assertArrayEquals(api.file(name), Files.readAllBytes(avatar.toPath()));
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.bg_image).getBackground();
        assertNotNull(background.getBitmap());
        assertEquals(activity.getString(R.string.info_avatar_success_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAvatarTapOnlyWarns() {
        ProfileActivity activity = start(ProfileActivity.class);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.imgProfile).performClick();

        assertEquals(activity.getString(R.string.offline_warn_change_avatar), ShadowToast.getTextOfLatestToast());
        // No dialog means the chooser never opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void badgeRowAndProfileBlockOpenTheirScreens() {
        ProfileActivity activity = start(ProfileActivity.class);
        activity.findViewById(R.id.layout_badge).performClick();
        assertEquals(BadgesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lyt_view_profile).performClick();
        // The edit screen is matched only by the end of its class name.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .endsWith("ProfileEditActivity"));
    }

    /**
     * Returns a TextView's current text as a plain string. The id must name a TextView, or the
     * cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
