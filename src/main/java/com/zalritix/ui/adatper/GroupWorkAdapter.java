/*
 * Lists group homework entries. Each row shows the homework name, the finish time as a weekday
 * plus a formatted date, the question count, a submitted/total student count and a status label.
 * Tapping a row's rl_OnClick layout opens HomeworkDetailActivity through ModuleInterface, passing
 * the homework id and name. The adapter keeps the list it was given and reads it by position both
 * when binding and when a row is clicked.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.GroupworkList;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.HomeworkDetailActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.StringUtils;

import java.util.List;

public class GroupWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GroupworkList> dataList;

    public GroupWorkAdapter(Context context, List<GroupworkList> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_groupwork_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.class_name.setText(dataList.get(position).getHomework_name());
        // The date text and the weekday both come from StringUtils applied to the same finish
        // time; getWeek receives it once as a string and once as the raw value.
        String time=StringUtils.getDateToString(dataList.get(position).getFinish_time());
        String week=StringUtils.getWeek(dataList.get(position).getFinish_time()+"",dataList.get(position).
                getFinish_time());
        recyclerViewHolder.time_class.setText(week+" "+time);
        recyclerViewHolder.number_class.setText("题目数量： "+dataList.get(position).getCounts());
        // Shows submitted over total, so 12 submissions in a class of 30 read 12/30.
        recyclerViewHolder.tv_edit.setText(dataList.get(position).getStudenthomework_count()+"/"+dataList.get(position).getStudent_num());
        // Maps the correction state to a label: 0 gives 已截止, 1 gives 待批阅 and 2 gives 进行中; any
        // other value sets no label text.
        int is_correction = dataList.get(position).getIs_correction();
       if (is_correction==0){
            recyclerViewHolder.tv_number.setText("已截止");
        }else if (is_correction==1){
           recyclerViewHolder.tv_number.setText("待批阅");
        }else if (is_correction==2){
           recyclerViewHolder.tv_number.setText("进行中");
        }

        // Each bind attaches a new listener, which replaces the one set for the view's previous
        // item.
        recyclerViewHolder.rl_OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // The id becomes a String by concatenation with an empty string, so the detail
                // page receives it as text under WORK_ID.
                bundle.putString(Config.WORK_ID,""+dataList.get(position).getId());
                bundle.putString(Config.TITLE_NAME,dataList.get(position).getHomework_name());
                ModuleInterface.getInstance().startActivity(context, HomeworkDetailActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView class_name, number_class, time_class, tv_number,tv_edit;

        RelativeLayout rl_OnClick;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            number_class = (TextView) itemView.findViewById(R.id.number_class);
            time_class = (TextView) itemView.findViewById(R.id.time_class);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            rl_OnClick=(RelativeLayout)itemView.findViewById(R.id.rl_OnClick);
        }
    }
}
