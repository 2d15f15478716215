/*
 * Wraps another RecyclerView adapter and adds one footer row after the wrapped rows. The footer
 * gets its own view type. Every other position and view type is passed through unchanged, because
 * the footer is last and does not shift the wrapped positions. setLoadState changes what the
 * footer shows.
 */
package com.zalritix.ui.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalritix.R;

/**
 * Wraps a list adapter and adds one footer row that shows the load-more state.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 1: 加载中
    public static final int LOADING = 1;
    // 2: 加载完成
    public static final int LOADING_COMPLETE = 2;
    // 3: 没有更多数据
    public static final int LOADING_END = 3;
    /**
     * A negative type, so the wrapped adapter must not use -1 for its own rows, or those rows
     * would be built as footers.
     */
    private static final int TYPE_FOOTER = -1;

    /**
     * Raw type, because rows are handed back with whatever holder type the wrapped adapter
     * created.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Starts as LOADING_COMPLETE, so the footer initially shows the pull-up hint with no spinner.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 10 wrapped rows, positions 0 to 9 go to the
        // wrapped adapter and position 10 is the footer. An empty wrapped list leaves only the
        // footer at 0.
        return position == getItemCount() - 1 ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The choice is made by holder class, not by position, so only holders created in the
        // footer branch reach this path.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.pb_loading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            if (loadState == LOADING) {
                footViewHolder.tv_loading.setText("正在加载...");
            } else if (loadState == LOADING_END) {
                footViewHolder.tv_loading.setText("没有更多数据了");
            } else {
                footViewHolder.tv_loading.setText("上拉加载更多");
            }
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the wrapped count, for the footer.
        return adapter.getItemCount() + 1;
    }

    /**
     * LOADING shows a spinner in the footer; LOADING_COMPLETE and LOADING_END only change its text.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not only the footer.
        notifyDataSetChanged();
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pb_loading;
        TextView tv_loading;

        FootViewHolder(View itemView) {
            super(itemView);
            pb_loading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tv_loading = (TextView) itemView.findViewById(R.id.tv_loading);
        }
    }
}
