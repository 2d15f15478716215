/*
 * Shows each ScoreList as a RecyclerView row from adapter_score, with the row's name and a nested
 * grid of its score items. On every bind a fresh ScoreGridView is built from the row's items and
 * given type and student_id unchanged. The grid's submit requests therefore use the values this
 * adapter was created with.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.ScoreList;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScoreList> dataList;
    private Context context;
    private int type;
    private String student_id;

    /**
     * type and student_id are only passed on to each row's grid adapter. Type 0 makes the grid
     * send student_id as a student id, and any other value sends it as a group id.
     */
    public ScoreAdapter(Context context, List<ScoreList> beanList, int type, String student_id) {
        this.context = context;
        this.dataList = beanList;
        this.type = type;
        this.student_id = student_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_score, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.tv_name.setText(dataList.get(position).getName());
        // A row with no items gets no grid adapter, so a reused holder drops the old row's grid.
        if (dataList.get(position).getItem().size() > 0) {
            // A new grid adapter on each bind means a reused holder never keeps the previous row's
            // items.
            ScoreGridView scoreGridView = new ScoreGridView(context, dataList.get(position).getItem(), type, student_id);
            recyclerViewHolder.gridView_one.setAdapter(scoreGridView);
        } else {
            recyclerViewHolder.gridView_one.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        GridViewForScrollView gridView_one;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            gridView_one = (GridViewForScrollView) itemView.findViewById(R.id.gridView_one);
        }
    }

}
