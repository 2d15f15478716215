/*
 * Binds each of the teacher's classes to a row showing the grade and group name together with the
 * student count. As in ExamAdapter, the bound position is stored as the row's tag. The one click
 * handler turns a row click into onItemClick with that position, and clicks are ignored until a
 * listener is set.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.GroipBean;

import java.util.List;

/**
 * The teacher's classes: grade and group name with the student count. Row clicks are reported by
 * position.
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<GroipBean> dataList;
    private OnItemClickListener mItemClickListener;

    public LoadMoreWrapperAdapter(Context context, List<GroipBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds the boxed position from the row's last bind.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_list, parent, false);
        // Every row shares this adapter as its click handler.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        GroipBean bean = dataList.get(position);
        // The two names are joined with no separator. A grade "G1" and a group "A" show as "G1A".
        recyclerViewHolder.class_name.setText(bean.getGrade_name() + bean.getGroup_name());
        // If getStudentcount returns 35, the row shows "35 名学生".
        recyclerViewHolder.number_class.setText(bean.getStudentcount() + " 名学生");
        // The tag is reset on every bind, so a recycled row reports its current position.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView class_name, number_class;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            number_class = (TextView) itemView.findViewById(R.id.number_class);
        }
    }
}
