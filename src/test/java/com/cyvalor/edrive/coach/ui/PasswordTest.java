/*
 * Covers two screens. The recovery screen sends an SMS code, counts down before a resend, and
 * opens the reset screen once the code matches. The reset screen posts a new password for a phone.
 * recovery() sets AppState.userName first because the screen fills its phone input from it.
 * deliverPdu builds a raw incoming SMS so the recovery screen can be fed a code through a
 * broadcast.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recover password (RecoveredPassword) and reset password (ResetPassword). */
public class PasswordTest extends AppTestBase {

    private RecoveredPassword recovery() {
        AppState.userName = USER;
        return start(RecoveredPassword.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLeadsToResetForThePhone() throws Exception {
        RecoveredPassword screen = recovery();
        Button getCode = screen.findViewById(R.id.getCode);
        assertEquals(USER, ((EditText) screen.findViewById(R.id.phoneInput)).getText().toString());
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        waitUntil(() -> backend.lastSms(USER) != null);
        // The code is the first run of exactly four digits, with no digit directly before or after
        // it.
        Matcher code = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(backend.lastSms(USER));
        assertTrue(code.find());
        // One second after the request the button is disabled and shows 59 seconds left. After 59
        // more seconds it is enabled again with its original text.
        idleFor(1000);
        assertEquals("59秒后重发", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        idleFor(59000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        type(screen, R.id.captcha, code.group());
        screen.findViewById(R.id.nextBtn).performClick();
        Intent next = nextStarted(screen);
        assertEquals(ResetPassword.class.getName(), next.getComponent().getClassName());
        assertEquals(USER, next.getStringExtra("userName"));
    }

    @Test
    public void phoneAndCodeChecks() {
        RecoveredPassword screen = recovery();
        Button getCode = screen.findViewById(R.id.getCode);
        // Ten digits leave the code button disabled; the full number enables it.
        type(screen, R.id.phoneInput, "1380013800");
        assertFalse(getCode.isEnabled());
        type(screen, R.id.phoneInput, USER);
        assertTrue(getCode.isEnabled());
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A four-digit code that was never sent is refused with a different toast than an empty
        // one.
        type(screen, R.id.captcha, "1234");
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomingSmsFillsTheCode() {
        RecoveredPassword screen = recovery();
        // The SMS_RECEIVED broadcast carries one PDU in its pdus extra, and 4821 is the only
        // four-digit run in the body.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("10690000", "Your code is 4821, thanks")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        idleFor(100);
        assertEquals("4821", screen.codeInput.getText().toString());
    }

    /** An SMS-DELIVER PDU (no SMSC, GSM 7-bit body) from a numeric sender. */
    private static byte[] deliverPdu(String from, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);                     // no SMSC address
        pdu.write(0x04);                     // SMS-DELIVER, no more messages
        // The address length byte counts digits, not bytes.
        pdu.write(from.length());
        pdu.write(0x81);                     // unknown type, ISDN plan
        // Sender digits go in swapped pairs, so an odd-length number is padded with F to fill the
        // last pair. "10690000" has 8 digits, needs no pad, and its first pair "10" is written as
        // 0x01.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00);                     // PID
        pdu.write(0x00);                     // DCS: GSM 7-bit
        pdu.writeBytes(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}); // time stamp
        // The length byte counts 7-bit characters, not bytes.
        pdu.write(body.length());
        // Seven bits per character, rounded up to whole bytes: the 25-character body takes (175 +
        // 7) / 8 = 22 bytes.
        byte[] ud = new byte[(body.length() * 7 + 7) / 8];
        for (int i = 0; i < body.length(); i++) {
            // Character i starts at bit i * 7. Its low bits are ORed into byte bit / 8, shifted up
            // by the offset bit % 8.
            int bit = i * 7, c = body.charAt(i) & 0x7f;
            ud[bit / 8] |= (byte) (c << (bit % 8));
            // At offset 0 or 1 all seven bits fit in the current byte; from offset 2 up, the high
            // bits spill into the next byte. For example, i = 1 gives bit 7: one bit lands in byte
            // 0's top bit, and the other six, c >> 1, go into byte 1.
            if (bit % 8 > 1) {
                ud[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        pdu.writeBytes(ud);
        return pdu.toByteArray();
    }

    private ResetPassword reset(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class).putExtra("userName", phone);
        ResetPassword screen = start(ResetPassword.class, intent);
        type(screen, R.id.newPassword, password);
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    private String coachPassword() {
        return backend.data().getJSONArray("coaches").getJSONObject(0).getString("password");
    }

    @Test
    public void resetStoresTheNewPassword() throws Exception {
        ResetPassword screen = reset(USER, "654321");
        waitUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals("654321", coachPassword());
    }

    @Test
    public void shortPasswordOrUnknownPhoneIsRefused() throws Exception {
        ResetPassword screen = reset(USER, "12345");
        assertEquals("亲,密码最少为6位", ShadowToast.getTextOfLatestToast());
        // The second run uses a six-character password, so its refusal comes from the unregistered
        // phone, and the stored password stays unchanged.
        screen = reset("13900000000", "654321");
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(PASSWORD, coachPassword());
    }

    @Test
    public void resetToggleShowsPasswordOnFirstTap() {
        ResetPassword screen = start(ResetPassword.class);
        screen.findViewById(R.id.btn_new_password_toggle).performClick();
        assertTrue(((EditText) screen.findViewById(R.id.newPassword)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
    }
}
