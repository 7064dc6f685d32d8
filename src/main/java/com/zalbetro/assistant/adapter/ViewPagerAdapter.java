/*
 * PagerAdapter over a fixed list of prebuilt views, where each page is the view at its position.
 * The view object itself serves as the page key, so instantiateItem, destroyItem and
 * isViewFromObject work by identity.
 */
package com.zalbetro.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<? extends View> views;

	public ViewPagerAdapter(List<? extends View> mListViews){
		views=mListViews;
	}

	/**
	 * The base class's getItemPosition keeps pages that are already shown, so views on screen are
	 * not swapped just by this call.
	 */
	public void setViews(List<? extends View> newViews){
		views=newViews;
		this.notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view must not already have a parent, or addView throws IllegalStateException.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the very view it added.
		return view==object;
	}
}
