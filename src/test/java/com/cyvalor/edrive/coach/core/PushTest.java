/*
 * Tests push registration after FrameCenter starts, and the notification click handler. In the
 * first two tests MainActivity runs first, then a session is stored and FrameCenter is started.
 * Registration either stores the registration id on the backend, in AppState and in preferences
 * and stops polling, or, with a refused token, logs a reset and stores nothing. The last test
 * reads the click handler from the push agent by reflection.
 */
package com.cyvalor.edrive.coach.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.MainActivity;
import com.cyvalor.edrive.coach.ui.FrameCenter;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push registration (PushRegistrar, TokenPollThread, DeviceTokenCallBack) and a tapped notification. */
public class PushTest extends AppTestBase {

    @Test
    public void frameCenterRegistersDeviceToken() throws Exception {
        start(MainActivity.class);
        storeSession();
        // storeSession runs after MainActivity and before FrameCenter, so FrameCenter starts with
        // a session already in place.
        start(FrameCenter.class);
        // Waits on both the backend copy and AppState, since the request finishes on another
        // thread.
        waitUntil(() -> backend.deviceToken(USER) != null && !AppState.deviceToken.isEmpty());
        String token = UmengRegistrar.getRegistrationId(AppState.activity);
        assertEquals(token, backend.deviceToken(USER));
        assertEquals(token, AppState.deviceToken);
        assertEquals(token, PrefsStore.prefs.getString("deviceToken", null));
        // Once registration succeeds, polling is off and the poll thread reference is cleared.
        assertFalse(PushRegistrar.getInstance().polling);
        assertNull(PushRegistrar.getInstance().pollThread);
    }

    @Test
    public void refusedRegistrationStoresNothing() throws Exception {
        start(MainActivity.class);
        storeSession();
        AppState.token = "no-longer-issued";
        start(FrameCenter.class);
        // The reset log line is the only sign that the refused request finished, so the test waits
        // for it before checking that nothing was stored.
        waitUntil(() -> ShadowLog.getLogsForTag("EDriveCoach").stream()
                .anyMatch(log -> log.msg.startsWith("重置deviceToken>>")));
        assertNull(backend.deviceToken(USER));
        assertEquals("", AppState.deviceToken);
        assertEquals("", PrefsStore.prefs.getString("deviceToken", ""));
    }

    /** Job 7: the handler MyApplication gives the push agent opens the launch activity on a tap. */
    @Test
    public void tappedNotificationOpensLaunchActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = PushAgent.class.getDeclaredField("clickHandler");
        field.setAccessible(true);
        // clickHandler is private in the push agent, so it is read by reflection. Both launchApp
        // and openActivity must start MainActivity.
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) field.get(PushAgent.getInstance(app));
        handler.launchApp(app, new com.umeng.message.a.a());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        handler.openActivity(app, new com.umeng.message.a.a());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
