/*
 * Drives the feedback and about screens through their views and checks the toasts, dialogs,
 * started intents and the text the backend records. Feedback runs store a session before the
 * screen starts, so each post carries the stored token. The about run needs no session and reads
 * each started intent in click order.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback (job 13) and About (job 14). */
public class FeedbackTest extends AppTestBase {

    /**
     * Stores the session first so the screen starts with a token, then types the text and taps
     * submit. Returns the screen so callers can wait on it.
     */
    private Feedback submit(String text) {
        storeSession();
        Feedback screen = start(Feedback.class);
        ((EditText) screen.findViewById(R.id.feedback_input)).setText(text);
        screen.findViewById(R.id.feedback_submit).performClick();
        return screen;
    }

    @Test
    public void feedbackIsSentThenScreenCloses() throws Exception {
        Feedback screen = submit("刹车太软");
        // The screen closes itself only on success, so waiting for finishing also waits for the
        // request to complete before the recorded text is read.
        waitUntil(screen::isFinishing);
        assertEquals(List.of("刹车太软"), backend.feedback());
        assertEquals("反馈成功，感谢你的支持！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // An empty text is refused locally: no progress dialog is ever created and nothing reaches
        // the backend.
        submit("");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(backend.feedback().isEmpty());
    }

    @Test
    public void refusedOrFailedFeedbackKeepsScreen() throws Exception {
        storeSession();
        // Replacing the token after storing the session makes the first post refused by the server
        // rather than failing in transit.
        AppState.token = "no-longer-issued";
        Feedback screen = start(Feedback.class);
        ((EditText) screen.findViewById(R.id.feedback_input)).setText("刹车太软");
        screen.findViewById(R.id.feedback_submit).performClick();
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // With the backend stopped, the second tap fails at the request itself and gives the other
        // toast.
        backend.stop();
        screen.findViewById(R.id.feedback_submit).performClick();
        waitUntil(() -> "很抱歉,请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Both outcomes leave the screen open and the progress dialog dismissed.
        assertFalse(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutOpensSitesDialerAndMail() {
        About about = start(About.class);
        about.findViewById(R.id.about_gfwz).performClick();
        assertEquals("http://www.driving-portal.example", opened(about, Intent.ACTION_VIEW));
        about.findViewById(R.id.about_jxjy).performClick();
        assertEquals("http://www.training-portal.example", opened(about, Intent.ACTION_VIEW));
        about.findViewById(R.id.about_kfdh).performClick();
        assertEquals("tel:4000-000-000", opened(about, Intent.ACTION_DIAL));
        about.findViewById(R.id.about_swhz).performClick();
        // The mail entry is wrapped in a chooser. The send intent sits inside it as EXTRA_INTENT,
        // with the recipient as the first array entry.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@driving-portal.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * Takes the next started intent in queue order, so calls must follow the click order. Checks
     * its action and returns its data URI as text.
     */
    private static String opened(About about, String action) {
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(action, next.getAction());
        return next.getDataString();
    }
}
