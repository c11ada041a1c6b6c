/*
 * Robolectric tests for the app's web-view screens. Each test drives a page's MyWebView the way
 * its web content would: link clicks go through the WebViewClient, and JSON messages go through
 * the "EDriveCoach" JavaScript interface. The test then checks which screen opens, which URL loads
 * and what the title shows. The management pages open PublicH5Page for result and reload with the
 * URL it hands back. PublicH5Page itself returns a URL on refresh, dials tel links and puts counts
 * in its title.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.view.MyWebView;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The management pages (job 15) and the public H5 page (job 16). */
public class WebPagesTest extends AppTestBase {
    private static final String MOBILE = "http://mobile.driving-portal.example";
    private static final String WECHAT = "http://wechat.drivecoach.example";

    /**
     * Runs before every test, so the token that web() checks, AppState.token, is read after
     * storeSession has run.
     */
    @Before
    public void session() {
        storeSession();
    }

    /**
     * Called right after start(), so the last loaded URL is the page's first load; the assertion
     * requires the token to be the last query parameter of that URL.
     */
    private static MyWebView web(Activity page, int id) {
        MyWebView web = page.findViewById(id);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("token=" + AppState.token));
        return web;
    }

    /**
     * Calls the client's shouldOverrideUrlLoading as the WebView would on navigation. True means
     * the page handled the link itself (opened a screen or dialled); false means the WebView loads
     * it.
     */
    private static boolean link(MyWebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * The JSON is URL-encoded before onMessage, as the page's script sends it.
     */
    private static void script(MyWebView web, String json) throws Exception {
        ((MyWebView.JsCallback) shadowOf(web).getJavascriptInterface("EDriveCoach")).onMessage(URLEncoder.encode(json, "UTF-8"));
        // Idling the main looper runs whatever onMessage posted, such as a title change, a new
        // screen or finish(), before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the page opened: PublicH5Page, for result 13; returns its intent. */
    private static Intent h5ForResult(Activity page, String title) {
        // Takes the oldest launch not yet consumed, so each call checks a separate start.
        IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        // The result later fed back with receiveResult is keyed on this request code, so the
        // page's result handling must use 13.
        assertEquals(13, next.requestCode);
        assertEquals(PublicH5Page.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(title, next.intent.getStringExtra("title"));
        return next.intent;
    }

    private static String title(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void interceptedLinksOpenH5PageAndReturnedUrlReloads() throws Exception {
        // Each row holds the screen class, its web view id and the base the page is expected to
        // join relative URLs to. MyStudent resolves against WECHAT, while the other two resolve
        // against MOBILE.
        Object[][] pages = {{AppointmentManage.class, R.id.appointment_manage_webview, MOBILE},
                {CommentManage.class, R.id.comment_manage_webview, MOBILE}, {MyStudent.class, R.id.wv_page, WECHAT}};
        for (Object[] p : pages) {
            Activity page = start((Class<? extends Activity>) p[0]);
            MyWebView web = web(page, (Integer) p[1]);
            // The data parameter carries the action and the title, and that title becomes the H5
            // screen's title extra.
            String data = URLEncoder.encode("{\"action\":\"detail\",\"title\":\"D\"}", "UTF-8");
            assertTrue(link(web, p[2] + "/list?id=1&isInterceptor=1&data=" + data));
            Intent h5 = h5ForResult(page, "D");
            // The H5 URL keeps only the original query: base +
            // "/list?id=1&isInterceptor=1&data=..." becomes base + "/list?id=1".
            assertEquals(p[2] + "/list?id=1", h5.getStringExtra("url"));
            // A relative URL "/x" in the result makes the page reload base + "/x", as the next
            // assertion shows.
            shadowOf(page).receiveResult(h5, Activity.RESULT_OK, new Intent().putExtra("url", "/x"));
            assertEquals(p[2] + "/x", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void appointmentQueryRunsPageScriptWhoseAnswerOpensDayPage() throws Exception {
        AppointmentManage page = start(AppointmentManage.class);
        MyWebView web = web(page, R.id.appointment_manage_webview);
        // The query button does not open a screen directly. It loads javascript:androidCallback(),
        // and the page script answers through the interface.
        page.findViewById(R.id.appointment_manage_query).performClick();
        assertEquals("javascript:androidCallback()", shadowOf(web).getLastLoadedUrl());
        script(web, "{\"action\":\"new_page\",\"date\":\"2026-12-18\",\"url\":\"/y\"}");
        // The title is built from the message's date as month, day and weekday plus a fixed
        // suffix. The URL "/y" is joined to WECHAT, although this page's own links resolve against
        // MOBILE.
        assertEquals(WECHAT + "/y", h5ForResult(page, "12月18日(周五)的报班").getStringExtra("url"));
    }

    @Test
    public void countMessagesGoInTitles() throws Exception {
        CommentManage comments = start(CommentManage.class);
        script(web(comments, R.id.comment_manage_webview), "{\"action\":\"count\",\"num\":\"5\"}");
        // A count message appends "(num)" to the screen's title, so num "5" gives "(5)".
        assertEquals("评价管理(5)", title(comments, R.id.comment_manage_title_text));
        ComplainManage complaints = start(ComplainManage.class);
        // Before any count, ComplainManage shows its plain title. The next assertion shows that
        // the count is appended to it rather than replacing it.
        assertEquals("查看投诉", title(complaints, R.id.title_text));
        script(web(complaints, R.id.complain_webview), "{\"action\":\"count\",\"num\":\"5\"}");
        assertEquals("查看投诉(5)", title(complaints, R.id.title_text));
    }

    @Test
    public void queryButtonsOpenFilterAndLeaveHistory() {
        CommentManage comments = start(CommentManage.class);
        comments.findViewById(R.id.comment_manage_query).performClick();
        // The filter URL is absolute: the MOBILE base, a fixed path, systemType=android, then the
        // token last.
        assertEquals(MOBILE + "/webapp/coach/evaluate/query?systemType=android&token=" + AppState.token,
                h5ForResult(comments, "筛选").getStringExtra("url"));
        Leave leave = start(Leave.class);
        // Only checks the first load; the returned view is not needed further.
        web(leave, R.id.leave_webview);
        leave.findViewById(R.id.leave_query).performClick();
        // Leave opens its history with a plain startActivity, not for result, so
        // getNextStartedActivity is used instead of h5ForResult.
        Intent next = shadowOf(leave).getNextStartedActivity();
        assertEquals(PublicH5Page.class.getName(), next.getComponent().getClassName());
        assertEquals("请假历史", next.getStringExtra("title"));
        assertEquals(MOBILE + "/webapp/coach/leave/history?systemType=android&token=" + AppState.token,
                next.getStringExtra("url"));
    }

    /**
     * Starts PublicH5Page with title "T" and an absolute URL. Unlike the pages checked by web(),
     * it loads the URL exactly as given, with no token appended.
     */
    private PublicH5Page h5() {
        Intent intent = new Intent().putExtra("title", "T").putExtra("url", "http://h5.coachapp.example/p");
        PublicH5Page page = start(PublicH5Page.class, intent);
        assertEquals("http://h5.coachapp.example/p", shadowOf((MyWebView) page.findViewById(R.id.wv_page)).getLastLoadedUrl());
        return page;
    }

    @Test
    public void h5RefreshHandsUrlBackAndCloses() throws Exception {
        PublicH5Page page = h5();
        // A refresh message sets RESULT_OK with the URL unchanged ("/z" stays relative) and
        // finishes. The caller then joins it to its own base, as in the first test.
        script(page.findViewById(R.id.wv_page), "{\"action\":\"refresh\",\"url\":\"/z\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("/z", shadowOf(page).getResultIntent().getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5TelLinkDialsOtherLinksLoadAndCountGoesInTitle() throws Exception {
        PublicH5Page page = h5();
        MyWebView web = page.findViewById(R.id.wv_page);
        // A tel: link is intercepted and opens ACTION_DIAL with the same data, which opens the
        // dialler without placing a call.
        assertTrue(link(web, "tel:4000-000-000"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
        // isInterceptor=0 is not intercepted, so the WebView loads the link itself.
        assertFalse(link(web, "http://h5.coachapp.example/q?isInterceptor=0"));
        script(web, "{\"action\":\"count\",\"num\":\"3\"}");
        assertEquals("T(3)", title(page, R.id.title_text));
        // Unlike refresh, a count message leaves the page open.
        assertFalse(page.isFinishing());
    }
}
