/*
 * Shows a swipeable badges screen and awards points when the user shares. A share counts either
 * when the share dialog's callback reports a post id or when a result with request code 1 comes
 * back as RESULT_OK. Either way, doSubmitPointShare posts a share event and stores the returned
 * point total. loadLevelInfo then refreshes the cached level data. onCreate sets up the callback
 * manager and share dialog before any share can start, and onActivityResult hands every result to
 * that manager so the share callback can fire.
 */
package com.welranor.webiplus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.welranor.webiplus.adapter.fragment.BadgesFragmentPagerAdapter;
import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.tools.InternetConnectionListener;
import com.welranor.webiplus.tools.InternetTask;
import com.welranor.webiplus.tools.PostInternetTask;
import com.welranor.webiplus.util.HeaderWelraNor;
import com.welranor.webiplus.util.PreferencesUtil;
import com.welranor.webiplus.util.URLAddress;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgesActivity extends HeaderWelraNor {

	private LinearLayout layout;
	private final String title = "Badges";

	private ViewPager pager;
	/**
	 * Built in initLayout with this activity and the support fragment manager, then attached to
	 * the pager.
	 */
	BadgesFragmentPagerAdapter pagerAdapter;

	private ACProgressFlower dialog;
	/**
	 * Created in the constructor, so it posts to the thread that built the activity; the progress
	 * dialog is built through it in onStart.
	 */
	private Handler handler;

	/**
	 * Static and public so other classes can reach the WeChat API object once onCreate has created
	 * it.
	 */
	public static IWXAPI api;

	CallbackManager callbackManager;
	public static ShareDialog shareDialog;
	/**
	 * Handles share outcomes; points are submitted only when the result carries a post id, and a
	 * cancel or error submits nothing.
	 */
	private FacebookCallback facebookCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			if (result.getPostId() != null) {
				doSubmitPointShare();
				Log.d("SHAREFB", result.getPostId());
			}
			Log.d("SHAREFB", "CANCEL");
		}

		@Override
		public void onCancel() {
			Log.d("SHAREFB", "CANCEL");
		}

		@Override
		public void onError(FacebookException error) {

		}
	};

	public BadgesActivity() {
		handler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK is initialised before the callback manager and share dialog are created from it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
       shareDialog = new ShareDialog(this);
       shareDialog.registerCallback(callbackManager, facebookCallback);

		// initToolbar and initLayout look up views by id, so they run after init has been given
		// the layout.
		super.init(R.layout.activity_badges);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		
		initToolbar();
		initLayout();
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the callback manager first so the share callback runs; request code
        // 1 with RESULT_OK also awards points, while code 1 with a cancel does nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == 1) {
			doSubmitPointShare();
		}
	}
	
	private void initLayout() {
		pager = (ViewPager)findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new BadgesFragmentPagerAdapter(fm, this);
		pager.setAdapter(pagerAdapter);
	}
	
	public void initToolbar(){	
		
		layout = (LinearLayout) findViewById(R.id.layout);
		// Sizes the content container to the body height reported by getBodySize.
		layout.getLayoutParams().height = (int) getBodySize().getHeight();
		
		setTitle(getResources().getString(R.string.badges));
		addBtnActionHeader(R.mipmap.back_arrow_abu, null, null, Position.LEFT).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				BadgesActivity.this.finish();
				BadgesActivity.this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
			}
		});
		setTitleInCenter();
		
	}
	
	@Override
	public void onBackPressed() {
		// Mirrors the header back button: finish, then play the reverse of the opening animation
		// pair.
		this.finish();
		BadgesActivity.this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static share dialog holds this screen, so a finished screen lets go of it.
		shareDialog = null;
	}
	

	
	/**
	 * Sends a share event to the points endpoint, shows a progress dialog while it runs and
	 * updates the stored points from the reply.
	 */
	public void doSubmitPointShare() {
		//If the share success
				PostInternetTask postInternetTask = new PostInternetTask(this,
																   new InternetConnectionListener() {

					@Override
					public void onStart() {
						handler.post(new Runnable() {
							public void run(){
								dialog = new ACProgressFlower.Builder(BadgesActivity.this)
										.direction(ACProgressConstant.DIRECT_CLOCKWISE)
										.themeColor(Color.WHITE)
										.fadeColor(Color.DKGRAY).build();
								dialog.show();
							}
						});
					}
					
					@Override
					public void onDone(String result) {
						System.out.println("BADGES " + result);
						try {
							JSONObject obj = new JSONObject(result);
							// Success is an "errors" value whose string form is "null"; for
							// example {"errors":null,"point":120} stores 120, while any other
							// value shows the server's message.
							if(!obj.getString("errors").equals("null")){
								Toast.makeText(BadgesActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(BadgesActivity.this, R.string.share_success_info, Toast.LENGTH_LONG).show();
								Log.d(getClass().getSimpleName(), "share success!");
								
								PreferencesUtil.getInstance(BadgesActivity.this).setPoint(obj.getInt("point"));
								
								// After a successful award the level info is fetched again so the
								// badge total and raw level JSON match the new points.
								BadgesActivity.this.loadLevelInfo();
							}
							// Reached on both reply branches; a reply that cannot be parsed closes
							// the dialog in the catch and asks the user to retry.
							dialog.dismiss();
						} catch (JSONException e) {
							dialog.dismiss();
							Toast.makeText(BadgesActivity.this, R.string.sorry_try_again_later, Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onConnectionError(String result) {
						dialog.dismiss();
						Toast.makeText(BadgesActivity.this,
								result + ", " + getResources().getString(R.string.try_again_later),
								Toast.LENGTH_SHORT).show();
					}
					
				});
				// Fixed form fields for a share award: an empty lesson id, type "share" and media
				// "any".
				postInternetTask.addPair("lesson_id", "");
				postInternetTask.addPair("type", "share");
				postInternetTask.addPair("media", "any");
				postInternetTask.execute(URLAddress.POINT_SOCMED);
	}
	
	/**
	 * Fetches level info and caches the file server, points, badge total and the raw JSON in
	 * preferences, with no progress dialog.
	 */
	private void loadLevelInfo() {
		InternetTask internetTask = new InternetTask(BadgesActivity.this,
				new InternetConnectionListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onDone(String result) {
				System.out.println("response level info: " + result);
				
				try {
					JSONObject obj = new JSONObject(result);
					// The setters run in order, so a missing key stops the rest; if "total_badge"
					// is absent, the file server and points are saved but the raw JSON is not.
					PreferencesUtil.getInstance(BadgesActivity.this).setFileServer(obj.getString("file_server"));
					PreferencesUtil.getInstance(BadgesActivity.this).setPoint(obj.getInt("point"));
					PreferencesUtil.getInstance(BadgesActivity.this).setTotalBadge(obj.getInt("total_badge"));
					PreferencesUtil.getInstance(BadgesActivity.this).setLevelInfoJson(result);
				} catch (JSONException e) {
					Toast toast = Toast.makeText(BadgesActivity.this,
							R.string.sorry_try_again_later, Toast.LENGTH_SHORT);
					toast.show();
				}			
			}
			
			@Override
			public void onConnectionError(String error) {
				Toast.makeText(BadgesActivity.this,
							error + ", " + getResources().getString(R.string.try_again_later),
							Toast.LENGTH_SHORT).show();
			}
		});
		internetTask.execute(URLAddress.URL_LEVEL_INFO);
	}
}
