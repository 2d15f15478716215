/*
 * Binds a list of Homework_List_Bean to a single row layout. Each row is either a month header
 * (type 1) or a homework card, and switches visibility between the two. A card shows the name,
 * formatted finish time, question count, a "submitted/total" count and a status badge taken from
 * is_correction. Tapping the card opens HomeworkDetailActivity with the homework id and name in a
 * Bundle. Taps on the row outside the card go to the optional OnItemClickListener, using the
 * position stored in the row's tag during binding.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.Homework_List_Bean;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.HomeworkDetailActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.StringUtils;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Keeps the caller's list itself, so later changes to that list appear after a notify call.
     * getItemCount reports 0 while it is null.
     */
    private List<Homework_List_Bean> convertedList;

    public AnswerAdapter(Context context, List<Homework_List_Bean> dataList) {
        this.context = context;
        this.convertedList = dataList;
    }
    /**
     * Optional. When it is unset, row taps are ignored.
     */
    private AnswerAdapter.OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the adapter position written in onBindViewHolder, boxed as an Integer, so
            // the cast matches.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(AnswerAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_list_adapter, parent, false);
        // One adapter instance serves as the click listener for every row it inflates. The row's
        // tag tells rows apart.
        view.setOnClickListener(this);
        return new AnswerAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AnswerAdapter.RecyclerViewHolder recyclerViewHolder = (AnswerAdapter.RecyclerViewHolder) holder;
        // Both views are shown or hidden in each branch because a recycled holder may last have
        // shown the other kind of row.
        if (convertedList.get(position).getType() == 1) {
            recyclerViewHolder.tv_time.setVisibility(View.VISIBLE);
            recyclerViewHolder.rl_course.setVisibility(View.GONE);
            recyclerViewHolder.tv_time.setText(convertedList.get(position).getMonth());
        } else {
            recyclerViewHolder.tv_time.setVisibility(View.GONE);
            recyclerViewHolder.rl_course.setVisibility(View.VISIBLE);
            recyclerViewHolder.class_name.setText(convertedList.get(position).getHomework_name());
            recyclerViewHolder.time_class.setText(StringUtils.getDateToString(convertedList.get(position).getFinish_time()));
            recyclerViewHolder.number_class.setText("题目数量： "+convertedList.get(position).getCounts());
            // Submitted count over class size: 12 submissions out of 30 students shows "12/30".
            recyclerViewHolder.tv_edit.setText(convertedList.get(position).getStudenthomework_count()+"/"+convertedList.get(position).getStudent_num());
            int state = convertedList.get(position).getIs_correction();
                // Restores the text color captured when the holder was built and clears the badge.
                // Without this, a recycled row that last showed "已截止" would keep the dark text and
                // badge drawable.
                recyclerViewHolder.tv_number.setTextColor(recyclerViewHolder.numberColor);
                recyclerViewHolder.tv_number.setBackgroundResource(0);
                // State 0 gets dark text on the badge drawable. States 1 and 2 change only the
                // text and keep the color restored above.
                if (state==0){
                    recyclerViewHolder.tv_number.setTextColor(Color.parseColor("#0e0e0e"));
                    recyclerViewHolder.tv_number.setBackgroundResource(R.drawable.icon_yjz);
                    recyclerViewHolder.tv_number.setText("已截止");
                }else if (state==1){
                    recyclerViewHolder.tv_number.setText("待批阅");
                }else if (state==2){
                    recyclerViewHolder.tv_number.setText("进行中");
                }
            // The listener sits on the card layout, so taps on the card open the detail screen
            // here instead of reaching the row-level listener.
            recyclerViewHolder.rl_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Uses the position passed in when the row was bound. The numeric id becomes a
                    // string by concatenation, so id 42 is sent as "42".
                    bundle.putString(Config.WORK_ID, convertedList.get(position).getId() + "");
                    bundle.putString(Config.TITLE_NAME, convertedList.get(position).getHomework_name());
                    ModuleInterface.getInstance().startActivity(context, HomeworkDetailActivity.class, bundle);
                }
            });
        }
        recyclerViewHolder.itemView.setTag(position);
    }
        @Override
        public int getItemCount() {
            return convertedList != null ? convertedList.size() : 0;
        }
            /**
             * Caches the row's views once per inflation, so binding does not repeat the
             * findViewById lookups.
             */
            private class RecyclerViewHolder extends RecyclerView.ViewHolder {
                RelativeLayout rl_course;
                TextView tv_time;
                TextView class_name;
                TextView number_class;
                TextView time_class;
                TextView tv_number;
                TextView tv_edit;
                ColorStateList numberColor;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                rl_course = (RelativeLayout) itemView.findViewById(R.id.rl_course);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                class_name = (TextView) itemView.findViewById(R.id.class_name);
                number_class = (TextView) itemView.findViewById(R.id.number_class);
                time_class = (TextView) itemView.findViewById(R.id.time_class);
                tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
                // Saves the layout's original text colors so onBindViewHolder can reset tv_number
                // before applying a state.
                numberColor = tv_number.getTextColors();
            }
        }
}
