/*
 * Backs the main ViewPager with three shared views repeated over 30000 pages, so page p shows view
 * p % 3 and paging can go either way far from the ends.
 */
package com.daldania.shakego.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cycles the three pages: page p shows view p % 3 out of a large page count.
 */
final class MainPagerAdapter extends PagerAdapter {
	static final int PAGE_COUNT = 3 * 10000;
	private View[] views;

	MainPagerAdapter(View[] views) {
		this.views = views;
	}

	@Override
	public final int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The three views stay in the pager; a page only points at one of them again.
		View view = views[position % 3];
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	/**
	 * Nothing is removed here, so a shared view stays attached and is simply reused when one of
	 * its pages comes back.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
