/*
 * Triggers paging from two callbacks. onScrolled keeps the direction of the latest scroll step,
 * and onScrollStateChanged checks that direction when scrolling stops. The list must use a
 * LinearLayoutManager.
 */
package com.zalritix.ui.adatper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when an upward swipe comes to rest with the last row fully in view.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True when the most recent scroll step moved the content toward its end.
     */
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the list moved toward later rows.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
