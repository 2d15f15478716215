/*
 * Binds ClassListBean items to course rows showing the course name, a labelled id, a labelled
 * start time and a labelled quiz count. Each row carries its position in its tag. A tap on any row
 * passes that position to the optional OnItemClickListener through onClick.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.ClassListBean;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * getItemCount reads its size directly, so the list must be non-null by the time the
     * RecyclerView asks for the count.
     */
    private List<ClassListBean> dataList;

    public ClassListAdapter(Context context, List<ClassListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    private ClassListAdapter.OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag set in onBindViewHolder gives the position that was bound to the tapped row.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ClassListAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_list, parent, false);
        // The adapter is the shared listener for every row. The position is read back from the
        // tag.
        view.setOnClickListener(this);
        return new ClassListAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassListAdapter.RecyclerViewHolder recyclerViewHolder = (ClassListAdapter.RecyclerViewHolder) holder;
        // Builds the labels in Java: id 7 shows "编号: 7", and a quantity of 3 shows "堂测数量: 3".
        String classNum= "编号: "+dataList.get(position).getId();
        String startTime="上课时间: "+dataList.get(position).getStart_time();
        String className=dataList.get(position).getCourse_name();
        int number_class=dataList.get(position).getQuantity();
        String number="堂测数量: "+number_class;
        recyclerViewHolder.class_name.setText(className);
        recyclerViewHolder.tv_number.setText(classNum);
        recyclerViewHolder.time_class.setText(startTime);
        recyclerViewHolder.number_class.setText(number);
        // Rewritten on every bind so a recycled row reports its current position when tapped.
        recyclerViewHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView class_name;
        TextView number_class;
        TextView time_class;
        TextView tv_number;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            number_class = (TextView) itemView.findViewById(R.id.number_class);
            time_class = (TextView) itemView.findViewById(R.id.time_class);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }
}
