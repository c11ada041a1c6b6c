/*
 * Home screen of the coach app: a banner carousel, the current coach's avatar and nickname,
 * summary tiles with count badges and the next lesson. onCreateView injects the views, then
 * setupViews shows or requests banners, calls refreshUserInfo, wires tile clicks and sizes the
 * tiles from the screen width. Requests report back through callback classes built with this
 * fragment; banners, homeInfo and dataLoaded are package-visible and are not assigned in this
 * class, yet setBannerData and bindHomeInfo read them. Tile clicks pass through startLoggedIn,
 * which checks FrameCenter's login state and opens Login, refreshes the token first, or navigates
 * directly.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.BitmapLoader;
import com.cyvalor.edrive.coach.core.DateUtils;
import com.cyvalor.edrive.coach.core.RequestSender;
import com.cyvalor.edrive.coach.entity.BannerInfo;
import com.cyvalor.edrive.coach.entity.HomeInfo;
import com.cyvalor.edrive.coach.entity.SubjectInfo;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.view.CircularImage;
import com.cyvalor.edrive.coach.view.MyAutoViewPager;

import java.util.List;

import org.apache.http.NameValuePair;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Auto-scrolling carousel; its height is set from AppState.contentHeight in adjustLayouts.
     */
    @ViewInject(R.id.pager_banner)
    private MyAutoViewPager bannerPager;
    /**
     * Shown only while FrameCenter holds a current user; see refreshUserInfo.
     */
    @ViewInject(R.id.layout_logged_in)
    private LinearLayout loggedInLayout;
    @ViewInject(R.id.ll_banner_indicator)
    private LinearLayout bannerIndicatorLayout;//Banner轮播图指示点的容器
    /**
     * Package-visible, unlike most views here; filled by bitmapUtils, or reset to
     * pic_default_large when no user is stored.
     */
    @ViewInject(R.id.img_avatar)
    CircularImage avatarImage;//头像
    @ViewInject(R.id.text_nick_name)
    private TextView nicknameText;//昵称
    @ViewInject(R.id.layout_my_schedule)
    private LinearLayout scheduleLayout;//我的课程安排layout
    @ViewInject(R.id.text_my_schedule)
    private TextView scheduleText;//我的课程安排
    @ViewInject(R.id.text_no_schedule)
    private TextView noScheduleText;//无课程
    @ViewInject(R.id.layout_appointment)
    private LinearLayout appointmentLayout;//预约
    @ViewInject(R.id.layout_user_info)
    private LinearLayout userInfoLayout;//个人信息
    @ViewInject(R.id.layout_manhour)
    private LinearLayout manhourLayout;//工时明细
    @ViewInject(R.id.text_total_putime)
    private TextView totalPutimeText;//累计投放时长
    @ViewInject(R.id.layout_comment)
    private LinearLayout commentLayout;//我的评价
    @ViewInject(R.id.text_positive_ratio)
    private TextView positiveRatioText;//评论好评率
    @ViewInject(R.id.layout_appointment_summary)
    private LinearLayout appointmentSummaryLayout;//预约管理
    @ViewInject(R.id.layout_comment_summary)
    private RelativeLayout commentSummaryLayout;//评价管理
    @ViewInject(R.id.text_comment_count)
    private TextView commentCountText;//评价数量
    @ViewInject(R.id.layout_complain_summary)
    private RelativeLayout complainLayout;//我的投诉
    /**
     * Badge placed at the same offset as commentCountText and shown only when state_count is
     * positive.
     */
    @ViewInject(R.id.text_state_count)
    private TextView stateCountText;//动态数量
    @ViewInject(R.id.layout_my_student)
    private LinearLayout studentLayout;//我的学员
    @ViewInject(R.id.layout_message_summary)
    private RelativeLayout messageLayout;//我的消息
    /**
     * Positioned at the same badge offset as the count texts in adjustLayouts.
     */
    @ViewInject(R.id.text_traffic_statistics)
    private TextView statisticsText;
    @ViewInject(R.id.layout_my_report)
    private LinearLayout reportLayout;//我的报表
    /**
     * Obtained with the application context in onCreate rather than the activity.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Host activity, set in onAttach; used for navigation, login state, token refresh and the
     * current user.
     */
    FrameCenter frameCenter;
    /**
     * When true, refreshUserInfo rebinds the cached homeInfo instead of requesting it again.
     */
    boolean dataLoaded;//home模块数据是否已经从服务器拉取
    /**
     * bindHomeInfo reads this without a null check, so it must be set before that call.
     */
    HomeInfo homeInfo;




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        frameCenter = (FrameCenter) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtils = BitmapLoader.getInstance().getBitmapUtils(getActivity().getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        // Injection must come before setupViews, which reads the annotated fields.
        ViewUtils.inject(this, v);
        setupViews();
        return v;
    }


    /**
     * Maps a carousel index into banners: INNER_CLASS banners carry a course id in url and open
     * Lession, any other type opens url in PublicH5Page. Banner targets open without the login
     * check used by the tiles.
     */
    private MyAutoViewPager.MyViewPagerOnClick bannerClickListener = new MyAutoViewPager.MyViewPagerOnClick() {//跳转到banner设置好的页面
        @Override
        public void onPictureClick(int position) {
            List<BannerInfo> bs = banners;
            // Ignores clicks while banners are unloaded or the index is past the list, e.g.
            // position 3 with two banners.
            if (bs == null || position >= bs.size()) {
                return;
            }
            BannerInfo b = bs.get(position);
            int type = b.getType();
            String url = b.getUrl();//可能是网址，可能是课程id
            String title = b.getTitle();

            if (type == BannerInfo.INNER_CLASS) {
                Intent it = new Intent(frameCenter, Lession.class);
                // parseInt throws NumberFormatException if an INNER_CLASS banner's url is not a
                // number.
                it.putExtra("courseId", Integer.parseInt(url));
                it.putExtra("title", title);
                frameCenter.openActivity(it);
            } else {
                Intent it = new Intent(frameCenter, PublicH5Page.class);
                it.putExtra("title", title);
                it.putExtra("url", url);
                frameCenter.openActivity(it);
            }
        }
    };

    /**
     * 在已经登录的情况下跳转到某个页面
     *
     * @param it 指定想跳到的页面的Intent
     */
    private void startLoggedIn(final Intent it) {
        // Login states other than 0, 1 or 2 leave the click without effect.
        int loginState = frameCenter.getLoginState();//获取登录状态
        if (loginState == 0) {
            frameCenter.openActivityClass(Login.class);//未登录，去登陆
        } else if (loginState == 1) {
            // The pending Intent is handed to HomeIntentLoginListener together with this fragment
            // while the token is refreshed.
            frameCenter.refreshToken(new HomeIntentLoginListener(this, it));
        } else if (loginState == 2) {
            frameCenter.openActivity(it);//登录状态有效，直接跳转
        }
    }

    /**
     * 在已经登录的情况下跳到某个指定页面
     *
     * @param clazz 指定想跳到的页面的class
     */
    private void startLoggedIn(final Class<?> clazz) {
        int loginState = frameCenter.getLoginState();//获取登录状态
        if (loginState == 0) {
            frameCenter.openActivityClass(Login.class);//未登录，去登陆
        } else if (loginState == 1) {
            // Same flow as the Intent overload, but the pending target is a class given to
            // HomeClassLoginListener.
            frameCenter.refreshToken(new HomeClassLoginListener(this, clazz));
        } else if (loginState == 2) {
            frameCenter.openActivityClass(clazz);//登录状态有效，直接跳转
        }
    }

    @Override
    public void onClick(View v) {
        // Both comment tiles open CommentManage, and the appointment shortcut and summary tile
        // both open AppointmentManage. The H5 tiles go through openH5Page, so they need login too.
        switch (v.getId()) {

            case R.id.layout_appointment://预约
                startLoggedIn(AppointmentManage.class);
                break;
            case R.id.layout_manhour://工时明细
                // Each H5 tile builds its page URL with systemType=android and the current
                // AppState.token as query parameters.
                openH5Page("工时明细",
                        "http://h5.coachapp.example/mobile/coach/manhour/index?systemType=android&token=" + AppState.token);
                break;
            case R.id.layout_comment://我的评价
            case R.id.layout_comment_summary:
                startLoggedIn(CommentManage.class);
                break;
            case R.id.layout_appointment_summary://预约管理
                startLoggedIn(AppointmentManage.class);
                break;
            case R.id.layout_complain_summary://我的投诉

                startLoggedIn(ComplainManage.class);
                break;
            case R.id.layout_my_student://我的学员
                startLoggedIn(MyStudent.class);
                break;
            case R.id.layout_message_summary://我的消息
                openH5Page("我的消息",
                        "http://h5.coachapp.example" +
                                "/mobile/message/index?systemType=android&type=student&token=" + AppState.token);
                break;
            case R.id.layout_my_report://我的报表
                openH5Page("我的报表",
                        "http://h5.coachapp.example/mobile/coach/statistics/index?systemType=android&token=" + AppState.token);
                break;
        }
    }

    /**
     * 打开H5页面
     *
     * @param title 标题
     * @param url   请求地址
     */
    private void openH5Page(String title, String url) {
        Intent it = new Intent(frameCenter, PublicH5Page.class);
        it.putExtra("title", title);
        it.putExtra("url", url);
        // The receiving page must read this extra with exactly this key, spelling included.
        it.putExtra("isFromeHome", true);
        startLoggedIn(it);
    }

    /**
     * While this list is non-empty, setupViews binds it directly instead of requesting it again.
     */
    List<BannerInfo> banners;//首页banner，轮播图

    /**
     * 初始化控件，设置监听
     */
    private void setupViews() {
        // A view recreated with banners already held skips the network request.
        if (banners != null && banners.size() > 0) {
            setBannerData();
        } else {
            loadBanners();
        }

        // May start a token refresh or a home-data request before the listeners below are
        // attached.
        refreshUserInfo();//刷新用户信息
        //设置监听
        appointmentLayout.setOnClickListener(this);
        manhourLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        appointmentSummaryLayout.setOnClickListener(this);
        commentSummaryLayout.setOnClickListener(this);
        complainLayout.setOnClickListener(this);
        studentLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        // Runs last, after every injected view exists, and overrides the sizes from the layout
        // file.
        adjustLayouts();
    }

    /**
     * 适配各个控件尺寸
     */
    private void adjustLayouts() {
        // Worked example for a 1080-pixel-wide screen: w = 360, h = 360*14/17 = 296 by integer
        // division, countTop = 49, countLeft = 360/2+24 = 204.
        int w = AppState.screenWidth / 3;//每个汇总模块item的宽
        int h = w * 14 / 17;//每个汇总模块item的高
        int countTop = h / 6;//汇总item中数量文字距离上面的距离
        int countLeft = w / 2 + 24;//汇总item中数量文字距离左边的距离
        //汇总部分
        AppUtils.setLinearLayoutParams(appointmentSummaryLayout, w, h, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(commentSummaryLayout, w, h, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(complainLayout, w, h, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(studentLayout, w, h, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(messageLayout, w, h, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(reportLayout, w, h, 0, 0, 0, 0);
        // Banner height is 5/22 of the content height, e.g. 1760 gives 400; the indicator strip
        // takes a third of the screen width.
        AppUtils.setLinearLayoutParams(bannerPager, ViewGroup.LayoutParams.MATCH_PARENT, AppState.contentHeight * 5 / 22, 0, 0, 0, 0);//banner区域
        AppUtils.setLinearLayoutParams(bannerIndicatorLayout, AppState.screenWidth / 3, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);//banner指示点
        //下面是各个汇总模块右上角的数字
        AppUtils.setRelativeLayoutParams(commentCountText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, countLeft, countTop, 0, 0, -1);
        AppUtils.setRelativeLayoutParams(stateCountText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, countLeft, countTop, 0, 0, -1);
        AppUtils.setRelativeLayoutParams(statisticsText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, countLeft, countTop, 0, 0, -1);
    }

    /**
     * 绑定home模块数据
     */
    final void bindHomeInfo() {
        //绑定各个模块中数字
        if (homeInfo.getComment_count() != null && homeInfo.getComment_count() > 0) {//评价的动态数量
            // Count badges show only positive values; null or zero hides them as INVISIBLE, which
            // keeps their space so the tile layout does not shift.
            commentCountText.setText(homeInfo.getComment_count() + "");
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.INVISIBLE);
        }
        if (homeInfo.getState_count() != null && homeInfo.getState_count() > 0) {//我的动态数量
            stateCountText.setText(homeInfo.getState_count() + "");
            stateCountText.setVisibility(View.VISIBLE);
        } else {
            stateCountText.setVisibility(View.INVISIBLE);
        }

        if (homeInfo.getSum_put_putime() != null && homeInfo.getSum_put_putime() > 0) {
            totalPutimeText.setText(homeInfo.getSum_put_putime() + "");//累计时长
        } else {
            totalPutimeText.setText("0");
        }
        if (homeInfo.getPositive_ratio() != null && homeInfo.getPositive_ratio() > 0) {
            // e.g. a ratio of 98 shows 98%; null or zero shows a dash instead of 0%.
            positiveRatioText.setText(homeInfo.getPositive_ratio() + "%");//好评率
        } else {
            positiveRatioText.setText("—");
        }
        //我的(下一个)课程
        SubjectInfo s = homeInfo.getPutime();
        if (s != null) {
            // Lesson times arrive in seconds and are scaled to milliseconds for DateUtils, e.g.
            // 3600 becomes 3600000; the long literal keeps the product in long arithmetic.
            long startTime = s.getStartime() * 1000L;
            long endTime = s.getEndtime() * 1000L;

            // A lesson today from 09:00 to 11:00 reads 今日  09:00 ~ 11:00; one on another day shows
            // its MM-dd in place of 今日.
            String times =
                    (DateUtils.isToday(startTime)
                            ? "今日" : DateUtils.formatTime(startTime, "MM-dd"))
                            + "  " + DateUtils.formatTime(startTime, "HH:mm")
                            + " ~ " + DateUtils.formatTime(endTime, "HH:mm");
            // km values other than 3 and 4 fall back to 科二.
            String km = "科二";
            if (s.getKm() == 3) {
                km = "科三";
            } else if (s.getKm() == 4) {
                km = "科四";
            }
            String mySchedule = times + "  " + km;
            scheduleText.setText(mySchedule);//设置我的课程
            // Exactly one of the lesson row and the no-lesson text is visible after either branch.
            noScheduleText.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.VISIBLE);
        } else {
            noScheduleText.setVisibility(View.VISIBLE);
            scheduleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置banner数据
     */
    final void setBannerData() {
        // Each banner's thumbnail becomes a carousel image at the same index, so clicks map back
        // to banners by position.
        String[] images = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            images[i] = banners.get(i).getThumb();
        }
        // Looping is on only with two or more images; a single banner stays still.
        boolean loop = images.length > 1;
        bannerPager.setData(images, bannerClickListener, loop, 3);
    }

    /**
     * 加载banner数据
     */
    private void loadBanners() {
        // Posts the category parameters to the banner API; BannerRequestCallback gets the reply
        // together with this fragment.
        List<NameValuePair> params = ApiParams.categoryParams();
        RequestSender request = new RequestSender(params);
        request.post("http://www.coachapp.example/api/coach/getbanner", new BannerRequestCallback(this));
    }

    /**
     * 加载首页数据
     */
    final void loadHomeInfo() {
        // GET request with the token in the query string; HomeInfoRequestCallback gets the reply
        // together with this fragment.
        RequestSender request = new RequestSender();
        String url = "http://www.coachapp.example/api/coach/Home.html?token=" + AppState.token;
        request.get(url, new HomeInfoRequestCallback(this));
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        if (frameCenter.currentUser != null) {//已登录或已保存用户信息
            // The avatar loads asynchronously, and HomeAvatarLoadCallback receives the outcome
            // with this fragment.
            bitmapUtils.display(avatarImage, frameCenter.currentUser.getUserpic(), new HomeAvatarLoadCallback(this));
            nicknameText.setText(frameCenter.currentUser.getNickname());
            loggedInLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
            // Home data is requested only while dataLoaded is false: state 1 refreshes the token
            // first, state 2 requests at once, and any other state requests nothing.
            if (!dataLoaded) {
                int loginState = frameCenter.getLoginState();
                if (loginState == 1) {//密码有效，但登录令牌失效
                    frameCenter.refreshToken(new HomeRefreshListener(this));//重设token成功后加载首页数据
                } else if (loginState == 2) {
                    loadHomeInfo();
                }
            } else {
                // If data was marked loaded but homeInfo is null, the badges and lesson row keep
                // what they showed before.
                if (homeInfo != null) {
                    bindHomeInfo();
                }
            }
        } else {//未登录且未保存用户信息
            // Hides the user sections and resets the avatar and nickname so a previous user's
            // details are not left on screen.
            loggedInLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.pic_default_large);
            nicknameText.setText("");
        }
    }
}
