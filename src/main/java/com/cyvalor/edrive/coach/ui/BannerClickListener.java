/*
 * Handles picture clicks from the home fragment's banner pager; the click handler receives the
 * tapped picture's index and performs no action.
 */
package com.cyvalor.edrive.coach.ui;

import com.cyvalor.edrive.coach.view.MyAutoViewPager.MyViewPagerOnClick;

class BannerClickListener implements MyViewPagerOnClick {
    final HomeFragment homeFragment;

    BannerClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onPictureClick(int index) {
    }
}
