/*
 * Tests the launch path from MainActivity to Loading and then to Login or FrameCenter, with a
 * fresh backend per test and a session stored by storeSession where needed. launch drives
 * MainActivity until it starts Loading, starts that screen with the same intent and checks its
 * timed hand-off. Each test then checks which screen follows and what session state is left. A
 * last test removes the active network and follows the dialog MainActivity shows.
 */
package com.cyvalor.edrive.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.ui.FrameCenter;
import com.cyvalor.edrive.coach.ui.Loading;
import com.cyvalor.edrive.coach.ui.Login;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    /** Launch, then Loading after 3 s, by login state. */
    private Intent launch() throws Exception {
        MainActivity main = start(MainActivity.class);
        Intent loading = nextStarted(main);
        assertEquals(Loading.class.getName(), loading.getComponent().getClassName());
        Loading screen = start(Loading.class, loading);
        // 2.9 s of virtual time must start nothing, and 200 ms more must start the next screen,
        // which pins the delay between 2.9 s and 3.1 s.
        idleFor(2900);
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        idleFor(200);
        return nextStarted(screen);
    }

    @Test
    public void withoutSessionLoadingOpensLogin() throws Exception {
        Intent next = launch();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Also checks that screen info was saved to the local database and that push was enabled
        // during launch.
        assertTrue(next.getBooleanExtra("isFromLoading", false));
        assertNotNull(LocalDbHelper.findScreenInfo(AppState.activity));
        assertTrue(PushAgent.getInstance(AppState.activity).isEnabled());
    }

    @Test
    public void validSessionOpensFrameCenter() throws Exception {
        storeSession();
        assertEquals(FrameCenter.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void expiredSessionRefreshesTokenThenOpensFrameCenter() throws Exception {
        // An expiry one minute in the past forces the refresh path. The new token must reach
        // preferences, and the new expiry must lie in the future.
        storeSession(System.currentTimeMillis() / 1000 - 60);
        String old = AppState.token;
        assertEquals(FrameCenter.class.getName(), launch().getComponent().getClassName());
        assertNotEquals(old, PrefsStoreValue("token"));
        assertTrue(AppState.tokenExpiry > System.currentTimeMillis() / 1000);
    }

    @Test
    public void refusedRefreshClearsSessionAndOpensLogin() throws Exception {
        storeSession(System.currentTimeMillis() / 1000 - 60);
        // Replaces the stored token with one the backend never issued, so the refresh is refused.
        // The stored token must then be empty and the user info row removed.
        com.cyvalor.edrive.coach.core.PrefsStore.putString("token", "no-longer-issued");
        Intent next = launch();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("", PrefsStoreValue("token"));
        assertEquals(null, LocalDbHelper.findUserInfo(AppState.activity));
    }

    @Test
    public void withoutNetworkAsksForWifiSettings() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network, MainActivity shows a confirm dialog. Its left button opens Wi-Fi
        // settings, and its right one, labelled 退出, finishes the activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_left_btn).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        Button exit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right_btn);
        assertEquals("退出", exit.getText().toString());
        exit.performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Reads straight from SharedPreferences rather than AppState, returning null when the key is
     * absent.
     */
    private static String PrefsStoreValue(String key) {
        return com.cyvalor.edrive.coach.core.PrefsStore.prefs.getString(key, null);
    }
}
