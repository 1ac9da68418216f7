/*
 * Shows the user's profile screen, with the avatar, a blurred copy of it as the background,
 * points, badge count and status, all read from PreferencesUtil, and lets the user replace the
 * avatar. onCreate calls initData, initToolbar, initLayout and loadImage in that order; loadImage
 * needs imgProfile, which initLayout looks up. Tapping the avatar or the edit label opens a
 * camera/gallery chooser, and onActivityResult shows the picked picture and switches the label to
 * the save text. Tapping save then runs uploadAvatar, whose listener stores the server's new file
 * name and redraws the background. The bitmap fields carry images between these steps and are
 * recycled in onDestroy.
 */
package com.welranor.webiplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.model.profile.Profile;
import com.welranor.webiplus.tools.FileUploaderTask;
import com.welranor.webiplus.tools.InternetConnectionListener;
import com.welranor.webiplus.util.AnimateFirstDisplayListener;
import com.welranor.webiplus.util.AppUtil;
import com.welranor.webiplus.util.HeaderWelraNor;
import com.welranor.webiplus.util.ImagePickerUtil;
import com.welranor.webiplus.util.ImageUtil;
import com.welranor.webiplus.util.InternetUtil;
import com.welranor.webiplus.util.OtherUtil;
import com.welranor.webiplus.util.PreferencesUtil;
import com.welranor.webiplus.util.URLAddress;
import com.welranor.webiplus.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ProfileActivity extends HeaderWelraNor {

	private ImageView imgProfile;
	private TextView txt_edit_save;
	private LinearLayout btnSave;
	private LinearLayout layout;
	// popup camera
	private Dialog popUpChoosePhoto;
	// image picker
	private ImagePickerUtil imagePickerUtil;
	// image
	private Bitmap bitmap, newBitmap, outputBitmap, resizedBitmap, bitmapBlur;
	// profile data
	private TextView txt_point, txt_total_badge, txt_status_on;
	private LinearLayout layout_badge;
	// backgrounds
	private LinearLayout bg_image;
	private static final float BLUR_RADIUS = 7f;
	// dialog
	private ACProgressFlower dialog;
	/**
	 * Created while the activity is built on the main thread, so runnables posted here run on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Replaced in onCreate by string resources; the label's text is compared with these two values
	 * to tell edit mode from save mode.
	 */
	private String edit = "Edit", save = "Save";
	//layout profile
	private FrameLayout lyt_view_profile;
	// uil
	String pathAvatar = Environment.getExternalStorageDirectory() + "/webiavatar/";
	/**
	 * While loading, and for an empty URI, the default profile picture is shown instead.
	 */
	private DisplayImageOptions optionsAvatar = new DisplayImageOptions.Builder()
			.showStubImage(R.mipmap.def_profile)
			.showImageForEmptyUri(R.mipmap.def_profile).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.layout.activity_profile, false);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

        // These must be loaded before initLayout attaches listeners that compare the label text
        // against them.
        edit = getResources().getString(R.string.edit);
        save = getResources().getString(R.string.save);

		// The folder must exist before the avatar is decoded from it or a new one is downloaded
		// into it.
		AppUtil.createDirIfEmpty(pathAvatar);
		
		initData();
		initToolbar();
		initLayout();
		loadImage();
	}

	@Override
	public void onBackPressed() {
		// The transition is the reverse of the one set in onCreate, so the screen animates out the
		// way it came in.
		finish();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}
	private void initData(){
		lyt_view_profile = (FrameLayout) findViewById(R.id.lyt_view_profile);
		lyt_view_profile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToEditProfile();
				
			}
		});

	}
	private void goToEditProfile(){
		// The cached profile JSON is parsed right before the edit screen starts.
		Profile.parseProfile(PreferencesUtil.getInstance(this).getProfilJSON());
		Intent i = new Intent(this, ProfileEditActivity.class);
		startActivity(i);
		
	}
	public void initToolbar() {
		setTitle(PreferencesUtil.getInstance(this).getNameProfile());
		addBtnActionHeader(R.mipmap.back_arrow_abu, null, null, Position.LEFT).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
					}
				});
		setTitleInCenter();

		layout = (LinearLayout)findViewById(R.id.layout);
		// The body height minus the status bar height becomes the content layout's fixed height.
		layout.getLayoutParams().height = (int) getBodySize().getHeight() - getStatusBarHeight();
	}

	public void initLayout() {
		imgProfile = (ImageView) findViewById(R.id.imgProfile);
		txt_edit_save = (TextView) findViewById(R.id.txt_edit_save);
		btnSave = (LinearLayout) findViewById(R.id.btnSave);

		imgProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An avatar change is only kept after an upload, so without a connection only a
				// warning is shown.
				if (InternetUtil.isOnline(ProfileActivity.this)) {
					showImageSourceChooserDialog();
				}else{
					Toast.makeText(getBaseContext(), R.string.offline_warn_change_avatar, Toast.LENGTH_LONG).show();
				}
			}
		});

		txt_edit_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (InternetUtil.isOnline(ProfileActivity.this)) {
					// The current label text selects the action: the edit text opens the picture
					// chooser, the save text uploads the picked image, and any other text does
					// nothing.
					if (txt_edit_save.getText().equals(edit)) {
						showImageSourceChooserDialog();
					} else if (txt_edit_save.getText().equals(save)) {
						// upload the chosen image as the new avatar
						uploadAvatar();
					}
				}else{
					Toast.makeText(getBaseContext(), R.string.offline_warn_change_avatar, Toast.LENGTH_LONG).show();
				}

			}
		});

		bg_image = (LinearLayout) findViewById(R.id.bg_image);
		// If the stored avatar file is missing, decodeFile yields null and blurImage passes that
		// null through.
		bitmapBlur = blurImage(BitmapFactory.decodeFile(pathAvatar + PreferencesUtil.getInstance(this).getAvatar()));
		bg_image.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmapBlur));
		// profile data
		txt_point = (TextView) findViewById(R.id.txt_point);
		// Appending "" makes the argument text, so setText displays the number rather than
		// treating it as a resource id.
		txt_point.setText(PreferencesUtil.getInstance(this).getPoint() + "");
		txt_total_badge = (TextView) findViewById(R.id.txt_total_badge);
		txt_total_badge.setText(""+PreferencesUtil.getInstance(this).getTotalBadge());
		layout_badge = (LinearLayout) findViewById(R.id.layout_badge);
		layout_badge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToBadge();
			}
		});

		txt_status_on = (TextView) findViewById(R.id.txt_status_on);
		txt_status_on.setText(PreferencesUtil.getInstance(ProfileActivity.this).getStatus());
	}
	private void goToBadge(){
		Intent i = new Intent(ProfileActivity.this, BadgesActivity.class);
		startActivity(i);
		
	}

	private void showImageSourceChooserDialog() {
		// A new translucent dialog is built on each call; the field keeps the latest one so
		// onActivityResult can dismiss it.
		popUpChoosePhoto = new Dialog(ProfileActivity.this, android.R.style.Theme_Translucent);
		popUpChoosePhoto.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		popUpChoosePhoto.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popUpChoosePhoto.setCancelable(true);
		popUpChoosePhoto.setContentView(R.layout.popup_choose_photo);

		Button btnCamera = (Button) popUpChoosePhoto.findViewById(R.id.btnCamera);
		Button btnGallery = (Button) popUpChoosePhoto.findViewById(R.id.btnGallery);
		Button btnCancel = (Button) popUpChoosePhoto.findViewById(R.id.btnCancel);

		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is kept in a field because onActivityResult hands the returned result
				// back to this same instance.
				imagePickerUtil = ImagePickerUtil.GetInstance(ProfileActivity.this, null);
				imagePickerUtil.takePicture();
			}
		});

		btnGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imagePickerUtil = ImagePickerUtil.GetInstance(ProfileActivity.this, null);
				imagePickerUtil.openGallery();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpChoosePhoto.dismiss();
			}
		});

		popUpChoosePhoto.show();
	}

	private void loadImage() {
		// uil
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is initialised with the default configuration on each call, before the local
		// file URI is displayed.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));
		imageLoader.displayImage(
				"file://" + pathAvatar + PreferencesUtil.getInstance(this).getAvatar(),
				imgProfile,
                optionsAvatar,
                new AnimateFirstDisplayListener(
						"file://" + pathAvatar + PreferencesUtil.getInstance(this).getAvatar(), 
                		imgProfile, false, 0, 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful picks are handled; a cancelled pick leaves the picture and label
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			bitmap = imagePickerUtil.onActivityResult(requestCode, resultCode, data);
			if (bitmap != null) {
				popUpChoosePhoto.dismiss(); // close dialog choose picture
				int width = imgProfile.getWidth();
				int height = imgProfile.getHeight();
				// The scaled copy matches imgProfile's current pixel size for display, while the
				// unscaled bitmap stays in bitmap and is what uploadAvatar sends.
				resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
				imgProfile.setImageBitmap(resizedBitmap);
				// The label moves from edit to save mode only, so a second pick while already in
				// save mode keeps it as it is.
				if (txt_edit_save.getText().equals(edit)) {
					txt_edit_save.setText(save);
				}
			}
		}
	}

	/**
	 * Returns null for null input; on API 16 and above it returns Util.doFastBlur(image, 5, true),
	 * otherwise the image unchanged.
	 */
	public Bitmap blurImage(Bitmap image) {
		if (image == null) {
			return null;
		}

		// code for api 16 > above
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			image = Util.doFastBlur(image, 5, true);
		}
		return image;
	}

	/**
	 * The full-size picked bitmap is written to a JPEG at quality 100, named from the current time
	 * in milliseconds plus ".jpg", and sent to URLAddress.UPDATE_PROFILE_AVATAR; the listener
	 * callbacks drive the UI.
	 */
	private void uploadAvatar() {
		FileUploaderTask task = new FileUploaderTask(
				ProfileActivity.this,
				new InternetConnectionListener() {
					@Override
					public void onStart() {
						// Posted to the handler so the dialog is built on the UI thread; the old
						// avatar file is deleted here, before the server's answer is known.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Log.d("Avatar", PreferencesUtil.getInstance(ProfileActivity.this).getAvatar());
								if (AppUtil.isFileExist(pathAvatar + PreferencesUtil.getInstance(ProfileActivity.this).getAvatar())){
									AppUtil.deleteFile(pathAvatar + PreferencesUtil.getInstance(ProfileActivity.this).getAvatar());
									Log.d(ProfileActivity.class.getSimpleName(), "deleting avatar previous avatar");
								}
								// show progress dialog
								dialog = new ACProgressFlower.Builder(
										ProfileActivity.this).direction(ACProgressConstant.DIRECT_CLOCKWISE)
										.themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build();
								dialog.show();
							}
						});
					}

					@Override
					public void onDone(String response) {
						System.out.println("reponse add image: " + response);

						try {
							JSONObject obj = new JSONObject(response);

							// A response with an "errors" key shows the server's message and keeps
							// the old avatar name in preferences.
							if (obj.has("errors")) {
								dialog.dismiss();
								Toast.makeText(ProfileActivity.this,
										obj.getString("message"),
										Toast.LENGTH_SHORT).show();
							} else {
								// The file name is the text after the last slash, e.g.
								// ".../img/u42.png" gives "u42.png"; with no slash, lastIndexOf
								// returns -1 and the whole string is kept.
								String fileName = obj.getString("avatar").substring(obj.getString("avatar").lastIndexOf('/') + 1);
								Log.d(ProfileActivity.class.getSimpleName(), "avatar url: " + obj.getString("avatar"));
								OtherUtil.uilImageDownload(ProfileActivity.this, obj.getString("avatar"), pathAvatar + fileName);
								// The new name is stored before the background is decoded, because
								// the decode below reads the path back from preferences.
								PreferencesUtil.getInstance(ProfileActivity.this).setAvatar(fileName);
								newBitmap = BitmapFactory.decodeFile(pathAvatar + PreferencesUtil.getInstance(ProfileActivity.this).getAvatar());
								bg_image.setBackgroundDrawable(new BitmapDrawable(ProfileActivity.this.getResources(), blurImage(newBitmap)));
								dialog.dismiss();
								Toast.makeText(ProfileActivity.this,
										R.string.info_avatar_success_updated,
										Toast.LENGTH_SHORT).show();

							}

							// Reached after both the error branch and the success branch, so the
							// label returns to edit mode either way.
							txt_edit_save.setText(edit);
							btnSave.clearAnimation();
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
							Toast.makeText(
									ProfileActivity.this,
									R.string.info_avatar_failed_updated,
									Toast.LENGTH_SHORT).show();
							finish();
							overridePendingTransition(R.anim.slide_out,
									R.anim.slide_in);
						} catch (IOException e) {
							e.printStackTrace();
							dialog.dismiss();
							Toast.makeText(ProfileActivity.this,
									R.string.info_avatar_failed_updated,
									Toast.LENGTH_SHORT).show();
							txt_edit_save.setText(edit);
							btnSave.clearAnimation();
						}

					}

					@Override
					public void onConnectionError(String message) {
						// The label is left in save mode here, so tapping it again retries the
						// upload with the same picked bitmap.
						dialog.dismiss();
						Toast.makeText(ProfileActivity.this,
								message + ", try again later.",
								Toast.LENGTH_SHORT).show();
					}
				},
				ImageUtil.ConvertToFile(ProfileActivity.this, bitmap, 100, System.currentTimeMillis() + ".jpg"));
		task.execute(URLAddress.UPDATE_PROFILE_AVATAR);
	}

	@Override
	protected void onResume() {
		// Points are re-read on every resume, so a value stored while another screen was on top is
		// shown.
		super.onResume();
		// update point
		txt_point.setText(PreferencesUtil.getInstance(ProfileActivity.this).getPoint() + "");
	}

	@Override
    public void onRestart()
    {
        super.onRestart();
        // The title is re-read on restart, picking up a name saved by the edit screen.
        setTitle(PreferencesUtil.getInstance(ProfileActivity.this).getNameProfile());

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each field is set only on some paths, such as picking an image or a finished upload,
		// hence the null check before every recycle.
		if (bitmap != null) {
			bitmap.recycle();
		}

		if (newBitmap != null) {
			newBitmap.recycle();
		}

		if (outputBitmap != null) {
			outputBitmap.recycle();
		}

		if (resizedBitmap != null) {
			resizedBitmap.recycle();
		}
		
		if (bitmapBlur != null) {
			bitmapBlur.recycle();
		}
	}

}
