/*
 * Builds the main screen: a three-page pager under a custom tab bar whose icons and text track the
 * current page. onCreateView injects the views through xUtils, then initViews highlights tab 0,
 * wires MainPagerAdapter and MainPageChangeListener and sizes the bar and pager from
 * AppState.contentHeight split into elevenths. Tab clicks and page changes both end in selectTab,
 * which also hides the bar on the third tab and gives its height to the pager. The host activity
 * must be a FrameCenter, captured in onAttach.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.view.ExitAnimation;
import com.cyvalor.edrive.coach.view.MyViewPager;

public class MainFragment extends Fragment implements View.OnClickListener {
    @ViewInject(R.id.activity_main_root_layout)
    private LinearLayout rootLayout;

    @ViewInject(R.id.activity_main_tab_bar_layout)
    private RelativeLayout tabBarLayout;

    @ViewInject(R.id.activity_main_view_pager)
    private MyViewPager viewPager;

    /**
     * The three tab layouts are package-private so MainPageChangeListener can click them when
     * their page is selected.
     */
    @ViewInject(R.id.activity_main_home_tab_layout)
    LinearLayout homeTab;

    @ViewInject(R.id.activity_main_home_tab_icon)
    private ImageView homeTabIcon;

    @ViewInject(R.id.activity_main_home_tab_text)
    private TextView homeTabText;

    @ViewInject(R.id.activity_main_message_tab_layout)
    LinearLayout messageTab;

    @ViewInject(R.id.activity_main_message_tab_icon)
    private ImageView messageTabIcon;

    @ViewInject(R.id.activity_main_message_tab_text)
    private TextView messageTabText;

    @ViewInject(R.id.activity_main_mine_tab_layout)
    LinearLayout mineTab;

    @ViewInject(R.id.activity_main_mine_tab_icon)
    private ImageView mineTabIcon;

    @ViewInject(R.id.activity_main_mine_tab_text)
    private TextView mineTabText;

    /**
     * Created lazily by MainPagerAdapter.getItem and kept here so refreshFragments can reach them;
     * null until the pager first asks for that page.
     */
    public MineFragment mineFragment;
    HomeFragment homeFragment;
    BaseFragment baseFragment;
    private MainPagerAdapter pagerAdapter;

    /**
     * Set in onAttach by casting the host activity; refreshFragments reads its currentUser.
     */
    private FrameCenter frameCenter;

    /**
     * Highlights tab 0, 1 or 2 by setting its icon to the on image and selecting its text, resets
     * the other two tabs, then resizes the pager; any other index changes nothing.
     */
    private void selectTab(int index) {
        if (index == 0) {
            homeTabIcon.setImageResource(R.mipmap.tab_ic_home_on);
            homeTabText.setSelected(true);
            messageTabIcon.setImageResource(R.drawable.tab_ic_cyq_sel);
            messageTabText.setSelected(false);
            mineTabIcon.setImageResource(R.drawable.tab_ic_mine_sel);
            mineTabText.setSelected(false);

            adjustPagerHeight(false);
        } else if (index == 1) {
            homeTabIcon.setImageResource(R.drawable.tab_ic_home_sel);
            homeTabText.setSelected(false);
            messageTabIcon.setImageResource(R.mipmap.tab_ic_cyq_on);
            messageTabText.setSelected(true);
            mineTabIcon.setImageResource(R.drawable.tab_ic_mine_sel);
            mineTabText.setSelected(false);
            adjustPagerHeight(false);
        } else if (index == 2) {
            homeTabIcon.setImageResource(R.drawable.tab_ic_home_sel);
            homeTabText.setSelected(false);
            messageTabIcon.setImageResource(R.drawable.tab_ic_cyq_sel);
            messageTabText.setSelected(false);
            mineTabIcon.setImageResource(R.mipmap.tab_ic_mine_on);
            mineTabText.setSelected(true);
            // Only the third tab hides the tab bar.
            adjustPagerHeight(true);
        }
    }

    /**
     * The bar is 1/11 of AppState.contentHeight, so the pager takes 9/11 with the bar showing and
     * 10/11 with it gone; a height of 1100 gives 900 or 1000. Multiplying before dividing keeps
     * integer precision: 1000 * 9 / 11 gives 818.
     */
    private void adjustPagerHeight(boolean hideTabBar) {
        if (hideTabBar) {
            tabBarLayout.setVisibility(View.GONE);
            AppUtils.setLinearLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, AppState.contentHeight * 10 / 11, 0, 0, 0, 0);
        } else {
            tabBarLayout.setVisibility(View.VISIBLE);
            AppUtils.setLinearLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, AppState.contentHeight * 9 / 11, 0, 0, 0, 0);
        }
    }

    private void initViews() {
        viewPager.setScanScroll(false);

        // Tab 0 is highlighted before the adapter exists, matching the pager's first page.
        selectTab(0);

        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

        // The layout, icon and text of each tab share this fragment as listener, and onClick maps
        // all three ids of a tab to the same case.
        homeTab.setOnClickListener(this);
        homeTabIcon.setOnClickListener(this);
        homeTabText.setOnClickListener(this);

        messageTab.setOnClickListener(this);
        messageTabIcon.setOnClickListener(this);
        messageTabText.setOnClickListener(this);

        mineTab.setOnClickListener(this);
        mineTabIcon.setOnClickListener(this);
        mineTabText.setOnClickListener(this);

        adjustLayouts();
    }

    private void adjustLayouts() {
        // Runs after selectTab(0) and sets the same sizes as its visible-bar case; a height of
        // 1100 gives a bar of 100 and a pager of 900.
        AppUtils.setLinearLayoutParams(tabBarLayout, ViewGroup.LayoutParams.MATCH_PARENT, AppState.contentHeight / 11, 0, 0, 0, 0);
        AppUtils.setLinearLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, AppState.contentHeight * 9 / 11, 0, 0, 0, 0);
    }

    /**
     * Asks the home and mine pages to redraw user info, only when a user is logged in and that
     * page has already been created by the adapter.
     */
    public void refreshFragments() {
        if ((this.frameCenter.currentUser != null) && (this.homeFragment != null))
            this.homeFragment.refreshUserInfo();
        if ((this.frameCenter.currentUser != null) && (this.mineFragment != null))
            this.mineFragment.refreshUserInfo();
    }

    /**
     * Plays ExitAnimation on the whole root layout; ExitAnimationListener exits the app when it
     * ends.
     */
    public void exitWithAnimation() {
        ExitAnimation exitAnimation = new ExitAnimation();
        exitAnimation.setAnimationListener(new ExitAnimationListener(this));
        rootLayout.startAnimation(exitAnimation);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // FrameCenter.
        this.frameCenter = ((FrameCenter) activity);
    }

    /**
     * Updates the highlight first, then moves the pager without smooth scrolling. When the item
     * actually changes, the page listener clicks the same tab again, which repeats selectTab and
     * then stops because the pager is already on that item.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activity_main_home_tab_layout:
            case R.id.activity_main_home_tab_icon:
            case R.id.activity_main_home_tab_text:
                selectTab(0);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.activity_main_message_tab_layout:
            case R.id.activity_main_message_tab_icon:
            case R.id.activity_main_message_tab_text:
                selectTab(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.activity_main_mine_tab_layout:
            case R.id.activity_main_mine_tab_icon:
            case R.id.activity_main_mine_tab_text:
                selectTab(2);
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the view itself.
        View v = inflater.inflate(R.layout.frame_main, container, false);
        // Injection must run before initViews, which uses the injected fields.
        ViewUtils.inject(this, v);

        initViews();

        return v;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
