/*
 * Drives the mine page inside the frame center: the shown user data, the entries it opens with and
 * without a session, the unbound-school case, logout and the push switch. The page is reached
 * through mine(), which switches to the mine tab and waits for its views. User edits are written
 * to the local store before that, so the page reads them.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.MainActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.entity.UserInfo;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTestBase {

    /** FrameCenter on the mine page. */
    private FrameCenter mine() throws Exception {
        FrameCenter fc = start(FrameCenter.class);
        fc.findViewById(R.id.activity_main_mine_tab_layout).performClick();
        // The mine page builds its views after the tab switch, so the nickname view may not exist
        // yet right after the click.
        waitUntil(() -> fc.findViewById(R.id.activity_mine_nickname_text) != null);
        return fc;
    }

    private static String text(FrameCenter fc, int id) {
        return ((TextView) fc.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the class name of the activity it started, taking the next one
     * from the queue.
     */
    private static String opened(FrameCenter fc, int id) {
        fc.findViewById(id).performClick();
        return shadowOf(fc).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineShowsUserAndOpensEntries() throws Exception {
        storeSession();
        FrameCenter fc = mine();
        assertEquals("王建国", text(fc, R.id.activity_mine_nickname_text));
        assertEquals("阳光驾校", text(fc, R.id.activity_mine_school_text));
        ImageView avatar = fc.findViewById(R.id.activity_mine_avatar_image);
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(UserInformation.class.getName(), opened(fc, R.id.activity_mine_user_info_layout));
        assertEquals(Leave.class.getName(), opened(fc, R.id.activity_mine_leave_layout));
        assertEquals(Feedback.class.getName(), opened(fc, R.id.activity_mine_feedback_layout));
        assertEquals(About.class.getName(), opened(fc, R.id.activity_mine_about_layout));
        // an expired session refreshes the token first (MineIntentLoginListener)
        AppState.tokenExpiry = System.currentTimeMillis() / 1000 - 60;
        fc.findViewById(R.id.activity_mine_feedback_layout).performClick();
        assertEquals(Feedback.class.getName(), nextStarted(fc).getComponent().getClassName());
        // The refresh must have moved the expiry past now before the page opened.
        assertTrue(AppState.tokenExpiry > System.currentTimeMillis() / 1000);
    }

    @Test
    public void withoutSessionEntriesOpenLogin() throws Exception {
        FrameCenter fc = mine();
        for (int id : new int[]{R.id.activity_mine_user_info_layout, R.id.activity_mine_leave_layout,
                R.id.activity_mine_feedback_layout}) {
            assertEquals(Login.class.getName(), opened(fc, id));
        }
    }

    @Test
    public void schoolIdZeroShowsUnbound() throws Exception {
        storeSession();
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = LocalDbHelper.findUserInfo(app);
        // A school id of zero replaces the school name with the unbound text. The user is
        // rewritten through delete then save before the page starts.
        user.setSchool_id(0);
        LocalDbHelper.deleteUserInfo(app);
        LocalDbHelper.saveUserInfo(app, user);
        assertEquals("未绑定驾校", text(mine(), R.id.activity_mine_school_text));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        storeSession();
        // A device token is stored and set in AppState so logout has one to clear.
        PrefsStore.putString("deviceToken", "dt-1");
        AppState.deviceToken = "dt-1";
        FrameCenter fc = mine();
        assertEquals(Login.class.getName(), opened(fc, R.id.activity_mine_logout_button));
        assertEquals("已退出当前账号", ShadowToast.getTextOfLatestToast());
        // Logout blanks the token, expiry and device-token preferences to empty or zero, and the
        // frame's login state reads 0.
        assertNull(LocalDbHelper.findUserInfo(fc));
        assertEquals("", PrefsStore.prefs.getString("token", null));
        assertEquals(0L, PrefsStore.prefs.getLong("exp", -1));
        assertEquals("", PrefsStore.prefs.getString("deviceToken", null));
        assertEquals(0, fc.getLoginState());
    }

    @Test
    public void pushToggleSwitchesAgentAndIsAppliedAtLaunch() throws Exception {
        // Starting MainActivity applies the stored switch to the push agent; with nothing stored
        // yet, the agent comes up enabled.
        start(MainActivity.class);
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(agent.isEnabled());
        storeSession();
        FrameCenter fc = mine();
        // Each tap flips AppState.pushSwitch, the stored pushSwitch preference and the agent
        // together.
        fc.findViewById(R.id.activity_mine_push_toggle).performClick();
        assertFalse(AppState.pushSwitch);
        assertFalse(PrefsStore.prefs.getBoolean("pushSwitch", true));
        assertFalse(agent.isEnabled());
        fc.findViewById(R.id.activity_mine_push_toggle).performClick();
        assertTrue(AppState.pushSwitch);
        assertTrue(PrefsStore.prefs.getBoolean("pushSwitch", false));
        assertTrue(agent.isEnabled());
        // the stored switch is what the next launch applies
        PrefsStore.putBoolean("pushSwitch", false);
        start(MainActivity.class);
        assertFalse(agent.isEnabled());
    }
}
