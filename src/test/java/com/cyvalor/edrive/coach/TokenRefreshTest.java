/*
 * Tests FrameCenter.refreshToken against a fresh backend. One case checks that a successful
 * refresh updates the token and expiry in both AppState and preferences. The other checks that a
 * token the backend rejects clears the session and opens Login.
 */
package com.cyvalor.edrive.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.ui.FrameCenter;
import com.cyvalor.edrive.coach.ui.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Token refresh from a FrameCenter page (BaseFragmentActivity.refreshToken, LoginTokenCallback). */
public class TokenRefreshTest extends AppTestBase {

    /**
     * One-element array so the lambda can write the callback's answer. It stays null until the
     * callback runs, and waitUntil polls it.
     */
    private final Boolean[] result = new Boolean[1];

    private FrameCenter refresh() {
        FrameCenter frame = start(FrameCenter.class);
        frame.refreshToken(ok -> result[0] = ok);
        return frame;
    }

    @Test
    public void refreshStoresNewTokenAndReportsSuccess() throws Exception {
        storeSession();
        String old = AppState.token;
        refresh();
        waitUntil(() -> result[0] != null);
        assertEquals(true, result[0]);
        assertNotEquals(old, AppState.token);
        assertEquals(AppState.token, PrefsStore.prefs.getString("token", null));
        // After a refresh, AppState and preferences must agree on both token and expiry.
        assertEquals(AppState.tokenExpiry.longValue(), PrefsStore.prefs.getLong("exp", 0));
        assertTrue(AppState.tokenExpiry > System.currentTimeMillis() / 1000);
    }

    @Test
    public void expiredTokenClearsSessionAndOpensLogin() throws Exception {
        storeSession();
        // Only the in-memory token is replaced, so the refresh request carries a token the backend
        // rejects. A device token is set so that its clearing can be checked as well.
        AppState.token = "no-longer-issued";
        AppState.deviceToken = "device";
        PrefsStore.putString("deviceToken", "device");
        FrameCenter frame = refresh();
        waitUntil(() -> ShadowToast.showedToast("token过期,请重新登录"));
        assertEquals(Login.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        // Every session value is reset: tokens to empty strings, expiry to 0, and the user info
        // row removed.
        assertEquals("", AppState.token);
        assertEquals(0L, AppState.tokenExpiry.longValue());
        assertEquals("", AppState.deviceToken);
        assertEquals("", PrefsStore.prefs.getString("token", null));
        assertEquals(0L, PrefsStore.prefs.getLong("exp", -1));
        assertEquals("", PrefsStore.prefs.getString("deviceToken", null));
        assertNull(LocalDbHelper.findUserInfo(frame));
    }
}
