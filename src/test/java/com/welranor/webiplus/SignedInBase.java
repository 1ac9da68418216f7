package com.welranor.webiplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.welranor.webiplus.util.PointParameter;
import com.welranor.webiplus.util.PreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import webapi.ApiStandIn;
import webapi.SignInStandIn;

/**
 * Starts each test signed in against a fresh web API stand-in, on a device with mounted storage
 * and a known clip length, and waits for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInBase {

    protected Context app;
    protected ApiStandIn api;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clearStatic(PreferencesUtil.class, "instance");
        clearStatic(PointParameter.class, "_instance");
        PushManager.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        api = ApiStandIn.start();
        api.reset();
        SignInStandIn.signIn(app);
    }

    protected PreferencesUtil prefs() {
        return PreferencesUtil.getInstance(app);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }

    /**
     * Lets requests that must not happen have their chance to.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
