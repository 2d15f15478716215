/*
 * Lists CourseListBean entries; each row shows the course name, its id, its start time and the
 * number of entries in its examnum list. The adapter itself handles clicks on each row's root
 * view. It reports the position stored in the view tag to the listener set through
 * setItemClickListener, and ignores clicks until one is set.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.CourseListBean;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    List<CourseListBean> dataList;
    private OnItemClickListener mItemClickListener;

    public CourseListAdapter(Context context, List<CourseListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position written in onBindViewHolder, unboxed by the cast.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_list, parent, false);
        // One listener instance serves all rows; each row is told apart later by its tag, not by a
        // captured position.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        String courseListId ="编号: "+ dataList.get(position).getId();
        String courseListTime ="上课时间: "+ dataList.get(position).getStart_time();
        String courseListName = dataList.get(position).getCourse_name();
        // The displayed count is the size of the examnum list, so three entries give 堂测数量: 3.
        int courseListNumber = dataList.get(position).getExamnum().size();
        String courseListNum ="堂测数量: "+ courseListNumber;
        recyclerViewHolder.class_name.setText(courseListName);
        recyclerViewHolder.tv_number.setText(courseListId);
        recyclerViewHolder.time_class.setText(courseListTime);
        recyclerViewHolder.number_class.setText(courseListNum);
        // Rebinding overwrites the tag, so a recycled view always reports its current position.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView class_name, number_class, time_class, tv_number;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            number_class = (TextView) itemView.findViewById(R.id.number_class);
            time_class = (TextView) itemView.findViewById(R.id.time_class);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }
}
