/*
 * Supplies the three pages of the main pager, creating each fragment on first request and storing
 * it on MainFragment so the same instance is returned later and can be reached outside the
 * adapter.
 */
package com.cyvalor.edrive.coach.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainFragment mainFragment;

    public MainPagerAdapter(MainFragment mainFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mainFragment = mainFragment;

    }

    /**
     * Must match the three positions handled in getItem.
     */
    public int getCount() {
        return 3;
    }

    /**
     * Position 0 is HomeFragment, 1 BaseFragment and 2 MineFragment; any other position returns
     * null.
     */
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (this.mainFragment.homeFragment == null)
                    mainFragment.homeFragment = new HomeFragment();
                fragment = mainFragment.homeFragment;
                break;
            case 1:
                if (this.mainFragment.baseFragment == null)
                    this.mainFragment.baseFragment = new BaseFragment();
                fragment = this.mainFragment.baseFragment;
                break;
            case 2:
                if (this.mainFragment.mineFragment == null)
                    mainFragment.mineFragment = new MineFragment();
                fragment = this.mainFragment.mineFragment;
                break;
        }
        return fragment;
    }
}
