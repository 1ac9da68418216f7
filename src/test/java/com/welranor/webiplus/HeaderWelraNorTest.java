/*
 * Robolectric tests of the banner footer in the shared screen base class: banner images are
 * downloaded into the content folder and shown in a slider, the ad list JSON is stored in prefs,
 * and stored files are reused until the ads change. A test-only subclass passes true to init to
 * turn the footer on. Slider contents are read through the real adapter behind the infinite pager,
 * and a data-set observer records each added slide's file length so tests can wait on download
 * progress.
 */
package com.welranor.webiplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.welranor.webiplus.component.EmptyBanner;
import com.welranor.webiplus.constanta.Constant;
import com.welranor.webiplus.util.HeaderWelraNor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HeaderWelraNorTest extends SignedInBase {

    /**
     * A screen with the banner footer, which the app's own screens leave off.
     */
    public static class FooterScreen extends HeaderWelraNor {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init(R.layout.activity_badges, true);
        }
    }

    /**
     * With two ads, the footer is expected to show the 640x100 files in order, save the second as
     * banner2 and store the ad JSON; clicking the first slide opens the ad's link as ACTION_VIEW,
     * push is registered by API key, a second screen makes no file requests, and serving one ad
     * with an r2 file makes the new file be fetched and stored.
     */
    @Test
    public void footerDownloadsTheWidestBannersAndReusesThemUntilTheAdsChange() throws Exception {
        List<Long> shownLengths = new ArrayList<>();
        FooterScreen screen = startRecording(shownLengths);
        File banner2 = new File(Constant.CONTENT_FILE_PATH, "banner2");
        // Waits until two slides have been added, each having recorded the size of its local file.
        waitFor(() -> shownLengths.size() == 2);
        assertEquals(List.of((long) api.file("ad-1-640x100-r1.png").length, (long) api.file("ad-2-640x100-r1.png").length),
                shownLengths);
        // The saved file must equal the served bytes exactly.
        assertArrayEquals(api.file("ad-2-640x100-r1.png"), Files.readAllBytes(banner2.toPath()));
        assertTrue(prefs().getBANNER_JSON().contains("ad-1-640x100-r1.png"));
        SliderAdapter slides = slides(screen);

        slides.getSliderView(0).getView().performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://ads.example/cn/1", open.getDataString());

        assertEquals("webiplus-push-api-key", PushManager.getLastApiKey());
        assertEquals(PushConstants.LOGIN_TYPE_API_KEY, PushManager.getLastLoginType());

        // Counts file downloads before a second screen starts; an unchanged count afterwards shows
        // the stored banners were reused.
        int fileRequests = fileRequests();
        start(FooterScreen.class);
        settle();
        assertEquals(fileRequests, fileRequests());

        // One ad whose banner name carries a new revision suffix must trigger a fresh download and
        // a new stored JSON.
        api.setAdvertisementCount(1);
        List<Long> changedLengths = new ArrayList<>();
        startRecording(changedLengths);
        waitFor(() -> changedLengths.size() == 1);
        assertEquals(List.of((long) api.file("ad-1-640x100-r2.png").length), changedLengths);
        assertTrue(prefs().getBANNER_JSON().contains("-r2.png"));
    }

    /**
     * With zero ads the slider holds one EmptyBanner placeholder; then, with a hand-written stored
     * JSON and no active network, a new screen builds its single slide from that JSON, uses the
     * ad's china_url as the description and sends no request.
     */
    @Test
    public void offlineUsesTheStoredAnswerAndNoAdsShowsThePlaceholder() throws Exception {
        api.setAdvertisementCount(0);
        FooterScreen empty = start(FooterScreen.class);
        // Waiting for non-empty stored JSON confirms the empty ad answer was saved before the
        // placeholder is checked.
        waitFor(() -> !prefs().getBANNER_JSON().isEmpty());
        settle();
        assertTrue(slides(empty).getSliderView(0) instanceof EmptyBanner);

        prefs().setBANNER_JSON("{\"advertisement\":[{\"china_url\":\"c\",\"android_url\":\"a\",\"banners\":"
                + "[{\"width\":10,\"height\":5,\"image\":\"https://api.example/v1/file/x.png\"}]}]}");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the test expect the stored JSON to be used
        // instead of a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        int requests = api.requests().size();
        FooterScreen offline = start(FooterScreen.class);
        settle();
        assertEquals(1, slides(offline).getCount());
        assertEquals("c", slides(offline).getSliderView(0).getDescription());
        assertEquals(requests, api.requests().size());
    }

    /**
     * Starts a footer screen that records, as each slide is added, the length of the file it shows.
     */
    private static FooterScreen startRecording(List<Long> lengths) {
        // Registering between create and start lets the observer catch every slide added once the
        // screen starts.
        ActivityController<FooterScreen> controller = Robolectric.buildActivity(FooterScreen.class).create();
        SliderAdapter slides = slides(controller.get());
        slides.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                String url = slides.getSliderView(slides.getCount() - 1).getUrl();
                lengths.add(new File(url.substring("file://".length())).length());
            }
        });
        // Runs the rest of the lifecycle up to visible and returns the screen.
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static SliderAdapter slides(FooterScreen screen) {
        ViewPagerEx pager = (ViewPagerEx) screen.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // The slider wraps its adapter in an InfinitePagerAdapter; the real adapter holds the
        // actual slides and their count.
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
    }

    /**
     * Counts the recorded GET requests for files under the file path.
     */
    private int fileRequests() {
        List<String> requests = api.requests();
        requests.removeIf(request -> !request.startsWith("GET /v1/file/"));
        return requests.size();
    }
}
