/*
 * Keeps the home ad pager's indicator dots in step with the selected page by remembering the last
 * selected position.
 */
package com.zalbetro.assistant.listener;

import android.support.v4.view.ViewPager;

import com.zalbetro.assistant.activity.HomeActivity;

/**
 * Listens to ad pager page changes; only the page-selected callback does anything.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private int currentPosition = 0;

    private HomeActivity home;

    public TabPageChangeListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        home.selectAdPage(position);
        // Called before currentPosition changes, so it gets the old and new page; a swipe from 0
        // to 2 calls updateAdDots(0, 2) and then stores 2.
        home.updateAdDots(currentPosition, position);

        currentPosition = position;
    }
}
