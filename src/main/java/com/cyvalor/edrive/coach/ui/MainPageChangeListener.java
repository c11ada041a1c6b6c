/*
 * Keeps the tab bar in step with the pager: selecting page 0, 1 or 2 clicks the matching tab
 * layout, so MainFragment.onClick updates the highlight. Scroll events are ignored.
 */
package com.cyvalor.edrive.coach.ui;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment mainFragment;

    MainPageChangeListener(MainFragment fragment) {
        mainFragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (position == 0)
            mainFragment.homeTab.performClick();
        else if (position == 1)
            mainFragment.messageTab.performClick();
        else if (position == 2)
            mainFragment.mineTab.performClick();
    }
}
