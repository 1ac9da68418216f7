/*
 * Lets the user change their password. The save button first checks connectivity, submit validates
 * the three fields, and only a matching new password and confirmation is posted with the old
 * password to the update endpoint. A progress dialog stays up until a reply or connection error
 * arrives.
 */
package com.welranor.webiplus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.tools.InternetConnectionListener;
import com.welranor.webiplus.tools.PostInternetTask;
import com.welranor.webiplus.util.HeaderWelraNor;
import com.welranor.webiplus.util.InternetUtil;
import com.welranor.webiplus.util.URLAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends HeaderWelraNor {
	
	private LinearLayout layout;
	
	private EditText txtOld, txtNew, txtConfirm;
	private FrameLayout layout_save;
	private ACProgressFlower dialog;
	private Handler handler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
// The handler must exist before any request starts, since onStart posts the progress dialog
// through it.
this.handler = new Handler();
		
		super.init(R.layout.activity_change_password,false);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		
		initToolbar();
		initLayout();
	}
	
	public void initToolbar(){		
		setTitle(getResources().getString(R.string.profile));
		addBtnActionHeader(R.mipmap.back_arrow_abu, null, null, Position.LEFT).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ChangePasswordActivity.this.finish();
				ChangePasswordActivity.this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
			}
		});
		setTitleInCenter();
		
		layout = (LinearLayout) findViewById(R.id.layout);
		// Unlike the badges screen, this container height also subtracts the status bar height.
		layout.getLayoutParams().height = (int) getBodySize().getHeight()-getStatusBarHeight();
	}
	
	private void initLayout() {
		txtOld = (EditText) findViewById(R.id.txtOld);
		txtNew = (EditText) findViewById(R.id.txtNew);
		txtConfirm = (EditText) findViewById(R.id.txtConfirm);
		
		layout_save = (FrameLayout) findViewById(R.id.layout_save);
		layout_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Offline taps show a warning and skip validation entirely.
				if(InternetUtil.isOnline(ChangePasswordActivity.this)){
					submit();
				} else {
					Toast.makeText(ChangePasswordActivity.this, R.string.offline_warn_save_profile, Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
	
	/**
	 * The checks stop at the first failure, in this order: old password empty, new password empty,
	 * new password too short, confirmation empty, then a mismatch.
	 */
	private void submit() {
		if (txtOld.getText().toString().equals("")) {
			txtOld.setError(getResources().getString(R.string.password_empty));
		} else if (txtNew.getText().toString().equals("")) {
			txtNew.setError(getResources().getString(R.string.cpassword_empty));
		} else if (txtNew.getText().length() < 6) {
			txtNew.setError(getResources().getString(R.string.invalid_password_rules));
		} else if (txtConfirm.getText().toString().equals("")) {
			txtConfirm.setError(getResources().getString(R.string.cpassword_empty));
		} else {
			if (txtNew.getText().toString().equals(txtConfirm.getText().toString())) {
				postNewPassword();
			} else {
				// On a mismatch the error is set on the confirmation field and all three fields
				// are cleared, so everything must be typed again.
				txtConfirm.setError(getResources().getString(R.string.password_not_match));
				txtOld.setText("");
				txtNew.setText("");
				txtConfirm.setText("");
			}
		}
	}
	
	/**
	 * Posts only the old and new passwords; the confirmation is checked on the device and never
	 * sent.
	 */
	private void postNewPassword(){
		PostInternetTask postInternetTask = new PostInternetTask(ChangePasswordActivity.this,
                															new InternetConnectionListener() {

			@Override
			public void onStart() {
				handler.post(new Runnable() {
					public void run(){
						dialog = new ACProgressFlower.Builder(ChangePasswordActivity.this)
								.direction(ACProgressConstant.DIRECT_CLOCKWISE)
								.themeColor(Color.WHITE)
								.fadeColor(Color.DKGRAY).build();
						dialog.show();
					}
				});
			}
			
			@Override
			public void onDone(String result) {
				System.out.println("response update password: "+result);
				try{
					JSONObject obj = new JSONObject(result);
					// Any reply holding an "errors" key counts as a failure, even when its value
					// is null, and the server's message is shown.
					if(obj.has("errors")){
						Toast.makeText(ChangePasswordActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(ChangePasswordActivity.this, R.string.success_update_password, Toast.LENGTH_SHORT).show();
						// Fields are cleared only after a confirmed update.
						txtOld.setText("");
						txtNew.setText("");
						txtConfirm.setText("");
					}
				}catch(JSONException e){
					Toast.makeText(ChangePasswordActivity.this, R.string.failed_update_password, Toast.LENGTH_SHORT).show();
				}
				// Closes the dialog after either branch and after a parse failure.
				dialog.dismiss();
			}
			
			@Override
			public void onConnectionError(String result) {
				// On a connection error the dialog closes and the same failure message as a bad
				// reply is shown.
				dialog.dismiss();
				Toast.makeText(ChangePasswordActivity.this, R.string.failed_update_password, Toast.LENGTH_SHORT).show();
			}
			
		});
		postInternetTask.addPair("old_password", txtOld.getText().toString());
		postInternetTask.addPair("new_password", txtNew.getText().toString());
		postInternetTask.execute(URLAddress.UPDATE_PASSWORD_URL);
	}
	
	@Override
	public void onBackPressed() {
		// Same exit as the header back button: finish with the reverse animation pair.
		this.finish();
		ChangePasswordActivity.this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}
	
}
