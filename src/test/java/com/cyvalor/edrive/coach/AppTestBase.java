package com.cyvalor.edrive.coach;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.BitmapLoader;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.core.PushRegistrar;
import com.cyvalor.edrive.coach.entity.UserInfo;
import com.cyvalor.edrive.coach.params.LocalDbHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import edrive.backend.BackendServer;

/**
 * Each test gets a fresh backend stand-in behind the proxy setting, and the app's static session
 * (which outlives one test inside Robolectric's sandbox) as a fresh install has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String USER = "13800138000";
    protected static final String PASSWORD = "123456";
    protected BackendServer backend;

    @Before
    public void freshInstall() throws Exception {
        backend = BackendServer.start(0);
        backend.setAsProxy();
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.prefs = app.getSharedPreferences("e_drive_mannage_1.0", Context.MODE_PRIVATE);
        PrefsStore.loadPrefs();
        AppState.activity = null;
        AppUtils.activities = null;
        BitmapLoader.getInstance().clearCache();
        // what MainActivity's AppUtils.initScreenSize leaves for the screens it opens
        AppState.screenWidth = 480;
        AppState.contentHeight = 770;
        AppState.fullHeight = 800;
    }

    @After
    public void stop() throws Exception {
        Field polling = PushRegistrar.class.getDeclaredField("polling");
        polling.setAccessible(true);
        polling.set(PushRegistrar.getInstance(), false);
        backend.stop();
    }

    /** The session LoginCallback stores for the test coach, with a token that expires at exp. */
    protected void storeSession(long exp) {
        AppState.token = backend.issueToken(USER);
        AppState.tokenExpiry = exp;
        AppState.userName = USER;
        PrefsStore.putString("token", AppState.token);
        PrefsStore.putLong("exp", exp);
        PrefsStore.putString("userName", USER);
        LocalDbHelper.saveUserInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject(backend.data().getJSONArray("coaches").getString(0), UserInfo.class));
    }

    protected void storeSession() {
        storeSession(System.currentTimeMillis() / 1000 + 3600);
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while requests finish on their own threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
