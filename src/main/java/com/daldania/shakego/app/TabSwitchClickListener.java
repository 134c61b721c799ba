/*
 * Sends a tab click to the ShakeMainActivity pager, choosing the page beside or at the current one
 * whose index mod 3 equals this tab's position.
 */
package com.daldania.shakego.app;

import android.view.View;

/**
 * 切换tab监听类
 */
public final class TabSwitchClickListener implements View.OnClickListener {
    private ShakeMainActivity mainActivity;
    private int position=0;

    public TabSwitchClickListener(ShakeMainActivity mainActivity, int position) {
        this.mainActivity = mainActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int previousPage = this.mainActivity.currentPage - 1;
        int nextPage = this.mainActivity.currentPage + 1;
        // The neighbours are checked first, so the pager moves at most one step; for example, with
        // currentPage 7 and position 0, 6 % 3 is 0, so the pager goes to page 6.
        if (previousPage % 3 == this.position)
            this.mainActivity.viewPager.setCurrentItem(previousPage);
        else if (nextPage % 3 == this.position)
            this.mainActivity.viewPager.setCurrentItem(nextPage);
        else if (this.mainActivity.currentPage % 3 == this.position) 
            this.mainActivity.viewPager.setCurrentItem(this.mainActivity.currentPage);
    }
}
