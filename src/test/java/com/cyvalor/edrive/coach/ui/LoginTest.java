/*
 * Checks the login screen as opened from the loading screen. A good login stores the user, account
 * name, token and expiry, then moves to the frame center. Short input is refused on the spot, and
 * a refused or failed request stores nothing. The eye button toggles password visibility, and the
 * recovery link opens its screen. Each test starts the screen through fromLoading, which also sets
 * the login field the helpers use.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.params.LocalDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private Login login;

    /**
     * Works on the login field, so fromLoading must run first.
     */
    private void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.confirm).performClick();
    }

    private Login fromLoading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login.class).putExtra("isFromLoading", true);
        return login = start(Login.class, intent);
    }

    @Test
    public void loginStoresSessionAndOpensFrameCenter() throws Exception {
        fromLoading();
        submit(USER, PASSWORD);
        Intent next = nextStarted(login);
        assertEquals(FrameCenter.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("王建国", LocalDbHelper.findUserInfo(login).getNickname());
        assertEquals(USER, PrefsStore.prefs.getString("userName", null));
        // The stored token is 32 characters long, and its expiry, in epoch seconds, lies after
        // now.
        assertEquals(32, PrefsStore.prefs.getString("token", "").length());
        assertTrue(PrefsStore.prefs.getLong("exp", 0) > System.currentTimeMillis() / 1000);
    }

    @Test
    public void shortAccountOrPasswordIsRefusedBeforeAnyRequest() {
        fromLoading();
        // Both bad inputs are five characters long, and each is refused with its own toast.
        submit("13800", PASSWORD);
        assertEquals("亲,账号不能少于6位", ShadowToast.getTextOfLatestToast());
        submit(USER, "12345");
        assertEquals("亲,密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // No progress dialog was ever created, so neither attempt reached a request.
        assertNull(login.progressDialog);
    }

    @Test
    public void refusedOrFailedLoginShowsWhyAndStoresNothing() throws Exception {
        fromLoading();
        submit(USER, "wrong-password");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The second attempt uses the right password, so its failure comes only from the stopped
        // backend.
        backend.stop();
        submit(USER, PASSWORD);
        waitUntil(() -> "很抱歉,请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(LocalDbHelper.findUserInfo(login));
        // After both failures no user row exists and the token preference is still empty.
        assertEquals("", PrefsStore.prefs.getString("token", ""));
    }

    @Test
    public void toggleShowsThenHidesPassword() {
        fromLoading();
        EditText password = login.findViewById(R.id.password);
        ImageView eye = login.findViewById(R.id.btn_password_toggle);
        // The first tap shows the text with the open-eye image; the second masks it again with the
        // closed-eye image.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.eye_open, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.eye_close, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void forgotPasswordOpensRecovery() throws Exception {
        fromLoading().findViewById(R.id.forgot_password).performClick();
        assertEquals(RecoveredPassword.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
