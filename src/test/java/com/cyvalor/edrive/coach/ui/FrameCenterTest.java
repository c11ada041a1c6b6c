/*
 * Exercises the main frame: tab switching with a pager that takes no drags, surviving recreation,
 * the two-press exit, refresh on resume, the home page's figures, schedule line and rotating
 * banners, and the entries that open native or web pages. Tests that need data edit the first
 * coach in the backend's data through coach() before storeSession and home(), so the edits are in
 * place before the home requests run. Session cases set AppState.token and AppState.tokenExpiry
 * directly to reach the refusal and refresh paths, and call backend.stop() to reach request
 * failure.
 */
package com.cyvalor.edrive.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.AppTestBase;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.entity.UserInfo;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.view.ExitAnimation;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FrameCenterTest extends AppTestBase {

    /** FrameCenter with the stored session, once the home figures and banners are in. */
    private FrameCenter home() throws Exception {
        FrameCenter fc = start(FrameCenter.class);
        // Figures and banners load asynchronously. Waiting until the home fragment holds both
        // keeps later assertions off views that are still empty.
        waitUntil(() -> FrameCenter.mainFragment.homeFragment != null
                && FrameCenter.mainFragment.homeFragment.homeInfo != null
                && FrameCenter.mainFragment.homeFragment.banners != null);
        return fc;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the given view, then checks the pager page, the tab bar's visibility and the three
     * tab icons by resource id, in home, message, mine order. The selected tab shows its mipmap
     * "on" image and the others show their drawable "sel" images.
     */
    private static void tab(Activity a, int id, int page, int bar, int... icons) {
        a.findViewById(id).performClick();
        assertEquals(page, ((ViewPager) a.findViewById(R.id.activity_main_view_pager)).getCurrentItem());
        assertEquals(bar, a.findViewById(R.id.activity_main_tab_bar_layout).getVisibility());
        int[] views = {R.id.activity_main_home_tab_icon, R.id.activity_main_message_tab_icon, R.id.activity_main_mine_tab_icon};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) a.findViewById(views[i])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tabsSwitchPagesAndIconsWithoutSwiping() throws Exception {
        FrameCenter fc = start(FrameCenter.class);
        // The click targets differ (a whole tab layout, a bare icon, a bare text), showing that
        // each part of a tab switches it. On the mine page, index 2, the tab bar is GONE; on pages
        // 0 and 1 it is visible.
        tab(fc, R.id.activity_main_mine_tab_layout, 2, View.GONE,
                R.drawable.tab_ic_home_sel, R.drawable.tab_ic_cyq_sel, R.mipmap.tab_ic_mine_on);
        tab(fc, R.id.activity_main_message_tab_icon, 1, View.VISIBLE,
                R.drawable.tab_ic_home_sel, R.mipmap.tab_ic_cyq_on, R.drawable.tab_ic_mine_sel);
        tab(fc, R.id.activity_main_home_tab_text, 0, View.VISIBLE,
                R.mipmap.tab_ic_home_on, R.drawable.tab_ic_cyq_sel, R.drawable.tab_ic_mine_sel);
        ViewPager pager = fc.findViewById(R.id.activity_main_view_pager);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down)); // no swiping: drags are not taken
        assertFalse(pager.onTouchEvent(down));
    }

    @Test
    public void recreatedFrameCenterKeepsOneMainFragment() throws Exception {
        // Recreating the activity restores its fragments, yet the container must still hold a
        // single child rather than a restored one plus a newly added one.
        ActivityController<FrameCenter> controller = Robolectric.buildActivity(FrameCenter.class).setup();
        controller.recreate();
        FrameCenter fc = controller.get();
        assertEquals(1, ((ViewGroup) fc.findViewById(R.id.frame_center_main)).getChildCount());
        tab(fc, R.id.activity_main_mine_tab_layout, 2, View.GONE,
                R.drawable.tab_ic_home_sel, R.drawable.tab_ic_cyq_sel, R.mipmap.tab_ic_mine_on);
    }

    @Test
    public void backTwiceStartsExitAnimation() throws Exception {
        FrameCenter fc = start(FrameCenter.class);
        View root = fc.findViewById(R.id.activity_main_root_layout);
        // The first back press only warns with a toast and starts no animation.
        fc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次,退出e学车", ShadowToast.getTextOfLatestToast());
        assertNull(root.getAnimation());
        fc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the animation's end calls System.exit: stop here, without running the looper
        assertTrue(root.getAnimation() instanceof ExitAnimation);
    }

    @Test
    public void resumeRefreshesPagesFromStoredUser() throws Exception {
        storeSession();
        ActivityController<FrameCenter> controller = Robolectric.buildActivity(FrameCenter.class).setup();
        FrameCenter fc = controller.get();
        // Visiting the mine page creates its views. Ending on the message page keeps both the home
        // and mine nickname views reachable for the checks below.
        fc.findViewById(R.id.activity_main_mine_tab_layout).performClick();
        fc.findViewById(R.id.activity_main_message_tab_layout).performClick();
        idleFor(100);
        UserInfo user = LocalDbHelper.findUserInfo(fc);
        user.setNickname("李师傅");
        LocalDbHelper.deleteUserInfo(fc);
        LocalDbHelper.saveUserInfo(fc, user);
        // Pausing and resuming must reread the stored user and update both pages.
        controller.pause().resume();
        assertEquals("李师傅", text(fc, R.id.text_nick_name));
        assertEquals("李师傅", text(fc, R.id.activity_mine_nickname_text));
    }

    @Test
    public void homeShowsFiguresTurnsAndOpensBanners() throws Exception {
        LocalDate day = LocalDate.now().plusYears(1); // today's day of the month, but not today
        JSONObject lesson = new JSONObject();
        // Lesson times are epoch seconds in the system zone, so 14:00 and 16:00 come back as the
        // same clock times in the schedule text. km 3 becomes the label at the end of that text.
        lesson.put("startime", day.atTime(14, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        lesson.put("endtime", day.atTime(16, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        lesson.put("km", 3);
        coach().put("lessons", new JSONArray(List.of(lesson)));
        storeSession();
        FrameCenter fc = home();
        assertEquals("8", text(fc, R.id.text_comment_count));
        assertEquals("3", text(fc, R.id.text_state_count));
        assertEquals("126", text(fc, R.id.text_total_putime));
        assertEquals("96%", text(fc, R.id.text_positive_ratio));
        assertEquals(day.format(DateTimeFormatter.ofPattern("MM-dd")) + "  14:00 ~ 16:00  科三",
                text(fc, R.id.text_my_schedule));
        ImageView avatar = fc.findViewById(R.id.img_avatar);
        // The avatar loads separately from the figures; a BitmapDrawable marks it as loaded.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);

        ViewPager banner = fc.findViewById(R.id.pager_banner);
        // The banner starts on page 0, moves one page per 3000 ms of idle time, and wraps back to
        // page 0 after page 1.
        assertEquals(0, banner.getCurrentItem());
        idleFor(3000);
        assertEquals(1, banner.getCurrentItem());
        idleFor(3000);
        assertEquals(0, banner.getCurrentItem());
        Map<String, Intent> opened = new HashMap<>();
        // Clicking every banner child collects the started intents by target class. One banner
        // opens a course page with id and title extras, and another opens a web page with url and
        // title.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent it = shadowOf(fc).getNextStartedActivity();
            opened.put(it.getComponent().getClassName(), it);
        }
        Intent course = opened.get(Lession.class.getName());
        assertEquals(12, course.getIntExtra("courseId", 0));
        assertEquals("科目二倒车入库精讲", course.getStringExtra("title"));
        Intent web = opened.get(PublicH5Page.class.getName());
        assertEquals("http://h5.coachapp.example/mobile/activity/summer", web.getStringExtra("url"));
        assertEquals("暑期学车优惠活动", web.getStringExtra("title"));
    }

    /**
     * First coach in the backend data. Tests edit this object in place before the session and the
     * requests that read it.
     */
    private JSONObject coach() {
        return backend.data().getJSONArray("coaches").getJSONObject(0);
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void entriesWithSessionOpenTheirPages() throws Exception {
        storeSession();
        FrameCenter fc = home();
        // Each row holds a view id, the expected activity and the expected title. Native pages get
        // no title extra, so their expected title is null. Web pages get a title and a url ending
        // in the current token.
        Object[][] entries = {
                {R.id.layout_appointment, AppointmentManage.class, null},
                {R.id.layout_comment_summary, CommentManage.class, null},
                {R.id.layout_complain_summary, ComplainManage.class, null},
                {R.id.layout_my_student, MyStudent.class, null},
                {R.id.layout_manhour, PublicH5Page.class, "工时明细"},
                {R.id.layout_message_summary, PublicH5Page.class, "我的消息"},
                {R.id.layout_my_report, PublicH5Page.class, "我的报表"}};
        for (Object[] e : entries) {
            Intent it = click(fc, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), it.getComponent().getClassName());
            assertEquals(e[2], it.getStringExtra("title"));
            if (e[2] != null) {
                assertTrue(it.getStringExtra("url").endsWith("token=" + AppState.token));
            }
        }
    }

    @Test
    public void expiredSessionRefreshesTokenBeforeOpening() throws Exception {
        // The stored session is already 60 seconds past expiry when the frame starts.
        storeSession(System.currentTimeMillis() / 1000 - 60);
        String old = AppState.token;
        FrameCenter fc = home();
        // Expiry is pushed back into the past before each click, so both clicks go through the
        // refresh step: one for a native page and one for a web page.
        AppState.tokenExpiry = System.currentTimeMillis() / 1000 - 60;
        fc.findViewById(R.id.layout_appointment).performClick();
        assertEquals(AppointmentManage.class.getName(), nextStarted(fc).getComponent().getClassName());
        String retired = AppState.token;
        AppState.tokenExpiry = System.currentTimeMillis() / 1000 - 60;
        fc.findViewById(R.id.layout_manhour).performClick();
        Intent h5 = nextStarted(fc);
        assertEquals("工时明细", h5.getStringExtra("title"));
        // The web url carries the token from the refresh this click just made, not an earlier one.
        assertTrue(h5.getStringExtra("url").endsWith("token=" + AppState.token));
        assertFalse(AppState.token.equals(retired) || AppState.token.equals(old));
    }

    @Test
    public void withoutSessionEntriesOpenLogin() throws Exception {
        FrameCenter fc = start(FrameCenter.class);
        // Without a stored session the logged-in block is hidden, and entries send the user to
        // Login instead.
        assertEquals(View.GONE, fc.findViewById(R.id.layout_logged_in).getVisibility());
        assertEquals(Login.class.getName(), click(fc, R.id.layout_comment_summary).getComponent().getClassName());
    }

    @Test
    public void homeWithoutLessonAndZeroFigures() throws Exception {
        // Both edits are made before storeSession, so the home request sees no lessons and four
        // zero figures.
        coach().remove("lessons");
        for (String k : new String[]{"comment_count", "state_count", "sum_put_putime", "positive_ratio"}) {
            coach().getJSONObject("figures").put(k, 0);
        }
        storeSession();
        FrameCenter fc = home();
        assertEquals(View.VISIBLE, fc.findViewById(R.id.text_no_schedule).getVisibility());
        assertEquals(View.GONE, fc.findViewById(R.id.layout_my_schedule).getVisibility());
        // Zero counts hide their text with INVISIBLE, which keeps its space. Zero hours still show
        // "0", and a zero ratio shows a dash instead of "0%".
        assertEquals(View.INVISIBLE, fc.findViewById(R.id.text_comment_count).getVisibility());
        assertEquals(View.INVISIBLE, fc.findViewById(R.id.text_state_count).getVisibility());
        assertEquals("0", text(fc, R.id.text_total_putime));
        assertEquals("—", text(fc, R.id.text_positive_ratio));
    }

    @Test
    public void homeShowsRefusalAndFailedRequest() throws Exception {
        storeSession();
        // An unknown token makes the first home request refused with the server's text. Stopping
        // the backend then makes the next start fail at the request.
        AppState.token = "unknown";
        start(FrameCenter.class);
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        backend.stop();
        start(FrameCenter.class);
        waitUntil(() -> "很抱歉,请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
