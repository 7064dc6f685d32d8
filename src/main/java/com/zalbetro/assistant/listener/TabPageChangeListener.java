package com.zalbetro.assistant.listener;

import android.support.v4.view.ViewPager;

import com.zalbetro.assistant.activity.HomeActivity;

/**
 * Listens to ad pager page changes; "a(int)" is the page-selected callback that is implemented
 * here.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private int currentPosition = 0;

    private HomeActivity home;

    public TabPageChangeListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        home.selectAdPage(i);
        // The old position is passed in before it is overwritten so the previous dot can be reset.
        home.updateAdDots(currentPosition, i);

        currentPosition = i;
    }
}
