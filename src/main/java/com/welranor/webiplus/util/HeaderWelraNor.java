/*
 * Base activity that lays out a screen as a header toolbar, a body holding a caller's layout, and
 * an optional footer banner slider, sizing each part from the display metrics. A subclass first
 * calls one of the public init overloads. These set the frame layout, look up the views, inflate
 * the given layout into the body, set the title, compute sizes and may start Baidu push
 * registration. With a footer, banner JSON is fetched or read from preferences, and each ad
 * becomes a slide whose image file is downloaded on one shared background thread. Header buttons
 * are added afterwards, and lifecycle methods start or stop slide cycling.
 */
package com.welranor.webiplus.util;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.welranor.webiplus.R;
import com.welranor.webiplus.adapter.BannerAdapter;
import com.welranor.webiplus.component.EmptyBanner;
import com.welranor.webiplus.constanta.Constant;
import com.welranor.webiplus.constanta.Position;
import com.welranor.webiplus.constanta.ValueString;
import com.welranor.webiplus.model.general.Display;
import com.welranor.webiplus.tools.InternetConnectionListener;
import com.welranor.webiplus.tools.InternetTask;
import com.welranor.webiplus.tools.PostInternetTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.codetail.animation.SupportAnimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HeaderWelraNor extends AppCompatActivity {

    /**
     * Banner downloads run here one after another, so a slide queued after its download is shown
     * only once the file is written.
     */
    private static final ExecutorService bannerDownloads = Executors.newSingleThreadExecutor();

    /**
     * Default title used by the init overloads that take no title; setTitle replaces it.
     */
    private String title = "Sample App";
    /**
     * Background color string for the header, body and header buttons; init(int, String, String)
     * replaces it before any view is set up.
     */
    private String bgColor = "#ffffff";
    /**
     * Records whether initSize was asked to show the footer.
     */
    private boolean footerIs = false;

    private SupportAnimator animator;

    private SliderLayout footer;
    private LinearLayout header, body, line, toolbar_left, toolbar_center, toolbar_right;
    private TextView toolbar_title;

    private Display
            deviceSize,
            headerSize,
            footerSize,
            bodySize;

    private List<ImageButton>
            btnLefts,
            btnRights;

    private InternetTask internetTask;
    /**
     * Number of ads in the banner JSON, set by Banner; while it stays 0, onResume does not start
     * auto-cycling.
     */
    private int adsSize = 0;
    /**
     * Screen width in pixels, set in init; Banner compares it with the widest banner width.
     */
    int width = 0;
    /**
     * Link of the ad Banner is processing, overwritten for each ad; each slide keeps its own copy
     * through its description and click listener.
     */
    private String destination = "https://store.example/product";

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            // Returning true consumes the menu key, so it has no effect; other keys get the
            // default handling.
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keycode, e);

        }
    }

    /**
     * This needs setContentView(R.layout.header_welranor) to have run first, since every view lookup
     * depends on it. bgColor must be a string Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    private void init() {
        header = (LinearLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor(bgColor));

        toolbar_left = (LinearLayout) findViewById(R.id.toolbar_left);
        toolbar_center = (LinearLayout) findViewById(R.id.toolbar_center);
        toolbar_right = (LinearLayout) findViewById(R.id.toolbar_right);

        line = (LinearLayout) findViewById(R.id.line);

        body = (LinearLayout) findViewById(R.id.body);
        body.setBackgroundColor(Color.parseColor(bgColor));

        footer = (SliderLayout) findViewById(R.id.footer);

        // setSlider uses footer, so it must follow that lookup.
        setSlider();
        // toolbar_title must be set before setTitle runs, or setTitle throws NullPointerException.
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        // The button lists are created here, so addBtnActionHeader and setTitleInCenter only work
        // after init.
        btnLefts = new ArrayList<>();
        btnRights = new ArrayList<>();
    }

    /**
     * Uses the current title field, which is the default until setTitle changes it, and shows no
     * footer.
     */
    public void init(int layoutId) {
        init(layoutId, title, false);
    }

    public void init(int layoutId, boolean isFooter) {
        init(layoutId, title, isFooter);
    }

    public void init(int layoutId, String title, boolean isFooter) {
        // Must come first, because every findViewById in init() searches this frame layout.
        this.setContentView(R.layout.header_welranor);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stored for Banner's width comparison; initSize uses its own local width taken from
        // deviceSize.
        width = displaymetrics.widthPixels;

        // Order matters: initSize reads deviceSize, header, footer, body and toolbar_title, so the
        // sizes and views must exist before it runs.
        initSizeDevice();
        init();
        addLayoutToBody(layoutId);
        setTitle(title);
        initSize(isFooter);

        // register with Baidu push when no token is stored yet or the push type is still gcm
        Log.d("HeaderWelranor",
                "deviceToken: " + PreferencesUtil.getInstance(HeaderWelraNor.this).getDEVICE_TOKEN() +
                        "pushType: " + PreferencesUtil.getInstance(HeaderWelraNor.this).getPushType());
        // The push type is set before BaiduRegister because that method checks it.
        if (PreferencesUtil.getInstance(HeaderWelraNor.this).getDEVICE_TOKEN().isEmpty()) {
            PreferencesUtil.getInstance(HeaderWelraNor.this).setPushType("baidu");
            BaiduRegister();

        } else {
            // Any other stored type, such as baidu, skips registration.
            if (PreferencesUtil.getInstance(HeaderWelraNor.this).getPushType().equalsIgnoreCase("gcm")) {
                PreferencesUtil.getInstance(HeaderWelraNor.this).setPushType("baidu");
                BaiduRegister();
            }
        }
    }

    public void init(int layoutId, String title, String color) {
        // Set before init so the header, body and header buttons all take this color; an
        // unparsable string makes Color.parseColor throw.
        bgColor = color;
        init(layoutId, title, false);
    }

    /**
     * Header height is 7% of the height in portrait or 8% of the width in landscape. For example,
     * 1080x1920 gives (int)(1920*0.07) = 134 px, and 1920x1080 gives (int)(1920*0.08) = 153 px.
     */
    private void initSize(boolean isFooter) {
        // This local width shadows the field; both come from the display width.
        int width = (int) deviceSize.getWidth();
        int height;

        if (deviceSize.getHeight() > deviceSize.getWidth())
            height = (int) (deviceSize.getHeight() * 0.07);
        else
            height = (int) (deviceSize.getWidth() * 0.08);

        headerSize = new Display(width, height);
        header.getLayoutParams().width = width;
        header.getLayoutParams().height = height;

        int hFooter = 0;

        footerSize = new Display(0, 0);
        footerIs = isFooter;

        if (isFooter) {
            // The banner files are written to and read from the content folder.
            new Constant().getFilePath(this);
            // Footer height is 15% of the display width, so a width of 1080 gives 162 px.
            hFooter = (int) (deviceSize.getWidth() * 0.15);
            footerSize = new Display(width, hFooter);
            footer.getLayoutParams().width = width;
            footer.getLayoutParams().height = hFooter;
            footer.setBackgroundColor(Color.TRANSPARENT);

            // fetch ads banner when online, otherwise use the stored banner data
            if (InternetUtil.isOnline(HeaderWelraNor.this))
                initFooter();
            else
                Banner(false, false);
        } else {
            // Without a footer, hFooter stays 0, so the body takes all the height below the
            // header, and the slider does not cycle.
            footer.stopAutoCycle();
        }

        // The body gets what remains: 1920 - 134 - 162 = 1624 px in the portrait example with a
        // footer, or 1786 px without one.
        height = (int) (deviceSize.getHeight() - headerSize.getHeight() - hFooter);

        body.getLayoutParams().height = height;
        bodySize = new Display(width, height);

        // Title text is half the header height in pixels, e.g. 67 px for a 134 px header.
        toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerSize.getHeight() / 2.0F);
    }

    private void initSizeDevice() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        deviceSize = new Display(displaymetrics.widthPixels, displaymetrics.heightPixels);
    }

    private void setSlider() {
        // The indicator is hidden, and each slide stays 10000 ms before auto-cycling moves on.
        footer.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        footer.setDuration(10000);
    }

    private boolean isGooglePlayInstalled() {
        // Only SUCCESS counts; any other availability code, such as missing or out-of-date
        // services, returns false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    private void initFooter() {

        internetTask = new InternetTask(HeaderWelraNor.this, new InternetConnectionListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(String value) {

                // Three cases decide whether images are downloaded. With no stored JSON, the new
                // text is stored and downloads run without deleting files. Stored text that
                // differs, ignoring case and outer whitespace, is replaced, and old files are
                // deleted before downloading. Identical text reuses the files already on disk.
                if (PreferencesUtil.getInstance(HeaderWelraNor.this).getBANNER_JSON().isEmpty()) {
                    Log.d("BANNER", "BANNER KOSONG: " + value);
                    PreferencesUtil.getInstance(HeaderWelraNor.this).setBANNER_JSON(value);
                    Banner(true, false);
                } else if (!PreferencesUtil.getInstance(HeaderWelraNor.this).getBANNER_JSON().trim()
                        .equalsIgnoreCase(value.trim())) {
                    Log.d("BANNER", "BANNER DOWNLOAD ULANG: " + value);
                    PreferencesUtil.getInstance(HeaderWelraNor.this).setBANNER_JSON(value);
                    Banner(true, true);
                } else {
                    Log.d("BANNER", "BANNER OFFLINE");
                    Banner(false, false);
                }

            }

            // A connection error adds no slides, so the footer stays empty.
            @Override
            public void onConnectionError(String value) {
            }
        });
        internetTask.execute("https://api.example/v1/advertisement/banner");
    }

    /**
     * isDownload queues image downloads before slides are added, and isNewData also deletes each
     * existing file first. Slides always read local files named banner1, banner2 and so on, one
     * per ad that has at least one banner entry.
     */
    private void Banner(boolean isDownload, boolean isNewData) {
        try {
            int banner = 0;

            // Parsing reads the JSON kept in preferences, which onDone has already updated. A
            // JSONException is printed and ends processing, and slides added before it stay.
            JSONObject json = new JSONObject(PreferencesUtil.getInstance(HeaderWelraNor.this).getBANNER_JSON());
            JSONArray array = json.getJSONArray("advertisement");

            adsSize = array.length();

            if (adsSize > 0) {
                for (int ads = 0; ads < array.length(); ads++) {
                    JSONObject object = array.getJSONObject(ads);
                    // Push type baidu picks china_url; any other type picks android_url.
                    if (PreferencesUtil.getInstance(HeaderWelraNor.this).getPushType().equalsIgnoreCase("baidu")) {
                        destination = object.getString("china_url");
                    } else {
                        destination = object.getString("android_url");
                    }

                    JSONArray banners = object.getJSONArray("banners");

                    //looping and find the largest image
                    int widthTemp = 0;
                    for (int i = 0; i < banners.length(); i++) {
                        if (banners.getJSONObject(i).getInt("width") > widthTemp) {
                            widthTemp = banners.getJSONObject(i).getInt("width");
                        }
                    }

                    // Only the first entry with the largest width is used: widths 320, 640, 640
                    // pick index 1, and the break skips the rest. An ad with an empty banners
                    // array adds no slide and does not advance the counter.
                    for (int i = 0; i < banners.length(); i++) {
                        //search where widthTemp from selected image
                        if (banners.getJSONObject(i).getInt("width") == widthTemp) {
                            // The counter is shared across ads, so file numbers follow the order
                            // of the ads that produced a slide.
                            banner++;
                            String imageUrl = banners.getJSONObject(i).getString("image");

                            //downloading image block
                            if (isDownload && isNewData) {
                                downloadBanner("banner" + banner, true, imageUrl);
                            } else if (isDownload) {
                                downloadBanner("banner" + banner, false, imageUrl);
                            }

                            Log.d("HeaderWelranor", "ads: " + ads + " | banner: " + banner +
                                    " | image: " + imageUrl +
                                    " | destination: " + destination);
                            BannerAdapter textSliderView = new BannerAdapter(getApplicationContext());

                            // The slide points at the local file, not at imageUrl, so it shows an
                            // image only once that file exists.
                            textSliderView.image("file://" + Constant.CONTENT_FILE_PATH + "banner" + banner)
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(new MySliderClickListener(destination));
                            // The description also holds this ad's destination, and the click
                            // handler opens this value.
                            textSliderView.description(destination);

                            if (width > widthTemp) {
                                int bannerHeight = AppUtil.dpToPixels(this, banners.getJSONObject(i).getInt("height")) + (width - widthTemp);
                            } else {
                                int bannerHeight = AppUtil.dpToPixels(this, banners.getJSONObject(i).getInt("height")) - (widthTemp - width);
                            }

                            // Downloaded slides wait behind the queued downloads; slides whose
                            // files are reused are added at once.
                            if (isDownload) {
                                addSliderAfterDownloads(textSliderView);
                            } else {
                                footer.addSlider(textSliderView);
                            }
                            break;
                        }
                    }

                }
            } else {
                // An empty advertisement array shows a single EmptyBanner slide instead.
                EmptyBanner emptyBanner = new EmptyBanner(getApplicationContext());
                footer.addSlider(emptyBanner);
            }

            // With fewer than two ads, cycling stops, and a transformer whose onTransform does
            // nothing replaces the page animation. onResume uses the same threshold to decide
            // whether to start cycling.
            if (adsSize < 2) {
                footer.stopAutoCycle();
                footer.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v) {
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the slide once the banner downloads queued before it are done, dropping any copy of its
     * file that Picasso still holds from before.
     */
    private void addSliderAfterDownloads(final BaseSliderView slide) {
        bannerDownloads.execute(new Runnable() {
            @Override
            public void run() {
                // addSlider changes views, so it is posted back to the UI thread after the earlier
                // jobs on the single download thread have finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.with(HeaderWelraNor.this).invalidate(slide.getUrl());
                        footer.addSlider(slide);
                    }
                });
            }
        });
    }

    /**
     * The download runs on the banner download thread. An IOException is only printed.
     */
    private void downloadBanner(final String fileName, boolean isNewFile, final String image) {
        // Deletion happens at once on the calling thread. Without isNewFile, an existing file is
        // kept, and the download is still queued.
        if (AppUtil.isFileExist(Constant.CONTENT_FILE_PATH + fileName) && isNewFile) {
            AppUtil.deleteFile(Constant.CONTENT_FILE_PATH + fileName);
            System.out.println(fileName + " Banner deleted");
        }
        bannerDownloads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OtherUtil.uilImageDownload(HeaderWelraNor.this, image, Constant.CONTENT_FILE_PATH + fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addLayoutToBody(int layoutId) {
        // The inflated root must be a LinearLayout, or the cast throws. With a null parent,
        // layout_ attributes on that root are not applied.
        LinearLayout layout_add_to_body = (LinearLayout) LayoutInflater.from(this)
                .inflate(layoutId, null, false);

        body.addView(layout_add_to_body);
    }

    /**
     * Overloads Activity.setTitle for a String; calling it before init throws NullPointerException
     * because toolbar_title is still unset.
     */
    public void setTitle(String title) {
        this.title = title;
        toolbar_title.setText(this.title);
    }

    /**
     * Overrides bgColor for the header only; buttons added later still use bgColor.
     */
    public void setColorHeader(int color) {
        header.setBackgroundColor(color);
    }

    public void setColorLine(int color) {
        line.setBackgroundColor(color);
    }

    /**
     * img must resolve to a BitmapDrawable, and its icon is scaled to 80% of header height (134
     * gives 107px). Extras LENGTH_DESTINATION_TOOLBAR and DESTINATION_TOOLBAR_i carry source. A
     * null destination adds no click action. position_layout is Position.LEFT or Position.RIGHT. Any
     * other value returns null and adds nothing.
     */
    public ImageButton addBtnActionHeader(int img, Class destination, String[] source, int position_layout) {

        ImageButton imgBtn = imgButton();

        Drawable dr = ContextCompat.getDrawable(getApplicationContext(), img);
        Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();

        Drawable d = new BitmapDrawable(getResources(), Bitmap
                .createScaledBitmap(bitmap, (int) (headerSize.getHeight() * 0.8), (int) (headerSize.getHeight() * 0.8), true));

        imgBtn.setImageDrawable(d);

        if (destination != null) {
            // Final copies let the anonymous listener read the arguments.
            final Class the_destination = destination;
            final String[] the_source = source;
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent read = new Intent(getApplicationContext(),
                            the_destination);

                    // The count is always sent, 0 for a null source, so the receiving activity can
                    // loop over DESTINATION_TOOLBAR0 up to the count minus one.
                    read.putExtra(ValueString.LENGTH_DESTINATION_TOOLBAR, the_source != null ? the_source.length : 0);
                    for (int i = 0; i < (the_source != null ? the_source.length : 0); i++)
                        read.putExtra(ValueString.DESTINATION_TOOLBAR + i, the_source[i]);

                    startActivity(read);
                }
            });
        }

        int position;
        if (position_layout == Position.LEFT) {
            toolbar_left.addView(imgBtn);
            btnLefts.add(imgBtn);
            // Reading back the last list entry returns the button just added.
            position = btnLefts.size() - 1;
            imgBtn = btnLefts.get(position);

        } else if (position_layout == Position.RIGHT) {
            toolbar_right.addView(imgBtn);
            btnRights.add(imgBtn);
            position = btnRights.size() - 1;
            imgBtn = btnRights.get(position);
        } else {
            imgBtn = null;
        }

        return imgBtn;
    }

    private ImageButton imgButton() {
        ImageButton imgBtn = new ImageButton(this);

        // Buttons take bgColor, which matches the header unless setColorHeader changed it.
        imgBtn.setBackgroundColor(Color.parseColor(bgColor));
        imgBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The button is a square with sides equal to the header height, e.g. 134x134 px, with its
        // icon centered inside.
        int size = (int) headerSize.getHeight();

        imgBtn.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return imgBtn;
    }

    public void setTitleInCenter() {
        // A positive value means more left buttons, a negative one more right buttons. The side
        // with fewer buttons gets a width of header height minus a tenth, e.g. 134 - 13 = 121 px.
        // Every loop pass sets the same value, and equal counts change nothing.
        int marginTitle = btnLefts.size() - btnRights.size();

        for (int i = 0; i < (marginTitle > 0 ? marginTitle : marginTitle * (-1)); i++) {
            if (marginTitle > 0) {
                toolbar_right.getLayoutParams().width = (int) headerSize.getHeight() - (int) headerSize.getHeight() / 10;
            } else if (marginTitle < 0) {
                toolbar_left.getLayoutParams().width = (int) headerSize.getHeight() - (int) headerSize.getHeight() / 10;
            }
        }
    }

    @Override
    protected void onStop() {
        // Slides stop cycling while the activity is not visible.
        footer.stopAutoCycle();

        super.onStop();
    }

    @Override
    protected void onResume() {
        Log.d("HeaderWelranor", "ads banner size: " + adsSize);
        // Same threshold as in Banner, so a footer with one ad or none never cycles.
        if (adsSize >= 2) {
            footer.startAutoCycle();
        }

        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public Display getDeviceSize() {
        return deviceSize;
    }

    public Display getHeaderSize() {
        return headerSize;
    }

    public Display getFooterSize() {
        return footerSize;
    }

    public Display getBodySize() {
        return bodySize;
    }

    public LinearLayout getBody() {
        return body;
    }

    public LinearLayout getHeader() {
        return header;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name; if it is absent, the id is 0 and the method returns
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Rounds up the body width ('w') or height ('h') divided by per: 1624 / 5 is 324 remainder 4,
     * giving 325. Any other char gives 0, and per 0 throws ArithmeticException.
     */
    public int getValueDynamic(char c, int per) {
        int x = 0;
        int diper = 0;

        if (c == 'w')
            diper = (int) getBodySize().getWidth();
        else if (c == 'h')
            diper = (int) getBodySize().getHeight();

        x = diper / per;
        if (diper % per != 0)
            x++;

        return x;
    }

    @Override
    public void onBackPressed() {
        // Closes this activity with finish() instead of calling super.onBackPressed.
        finish();
    }

    private void BaiduRegister() {
        String baiduRegId = PreferencesUtil.getInstance(HeaderWelraNor.this).getDEVICE_TOKEN();
        String pushType = PreferencesUtil.getInstance(HeaderWelraNor.this).getPushType();
        Log.d("HeaderWelranor", "BaiduRegister(): baiduRegId: " + baiduRegId);

        // Needs a connection and push type baidu; otherwise the method only logs.
        if (InternetUtil.isOnline(HeaderWelraNor.this) && pushType.equalsIgnoreCase("baidu")) {
            //Initial Baidu Service
            PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, OtherUtil.getMetaValue(HeaderWelraNor.this, "api_key"));
            // Notifications use the custom layout with icon, title and text views, are cancelled
            // when tapped, and vibrate by default.
            CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(R.layout.notification_custom_builder,
                    R.id.notification_icon, R.id.notification_title, R.id.notification_text);
            cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
            cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
            cBuilder.setStatusbarIcon(R.drawable.ic_stat_icon_webiplus);
            cBuilder.setLayoutDrawable(R.drawable.ic_stat_icon_webiplus);
            cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
            PushManager.setNotificationBuilder(this, 1, cBuilder);
        }

    }

    /**
     * Sends the stored token and push type as pairs to the device-token endpoint; success is only
     * logged, and errors are ignored.
     */
    private void updateDeviceToken() {
        Log.d("HeaderWelranor", "updateDeviceToken - tokenId: " + PreferencesUtil.getInstance(HeaderWelraNor.this).getDEVICE_TOKEN());
        PostInternetTask postInternetTask = new PostInternetTask(HeaderWelraNor.this, new InternetConnectionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onConnectionError(String result) {
            }

            @Override
            public void onDone(String result) {
                Log.d("HeaderWelranor", "Device Token Updated");
            }
        });
        postInternetTask.addPair("X-Device-Token", PreferencesUtil.getInstance(HeaderWelraNor.this).getDEVICE_TOKEN());
        postInternetTask.addPair("X-Push-Type", PreferencesUtil.getInstance(HeaderWelraNor.this).getPushType());
        postInternetTask.execute("https://api.example/v1/auth/device-token");
    }

    /**
     * Opens the slide's description with ACTION_VIEW; mLinkUrl holds the same destination and is
     * only logged.
     */
    private class MySliderClickListener implements BaseSliderView.OnSliderClickListener {

        String mLinkUrl;

        public MySliderClickListener(String linkUrl) {
            mLinkUrl = linkUrl;
            Log.d("HeaderWelranor", "in constructor link: " + mLinkUrl);
        }

        @Override
        public void onSliderClick(BaseSliderView slider) {
            String desc = slider.getDescription();
            Log.d("HeaderWelranor", "link banner click: " + mLinkUrl + " | position: " + footer.getCurrentPosition() + " | desc: " + desc);

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(desc)));
        }
    }

}
