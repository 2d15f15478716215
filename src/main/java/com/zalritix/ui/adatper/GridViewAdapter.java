package com.zalritix.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.ReplyStudents;

import java.util.List;

/**
 * Student names of one answer grid. Type 1 lists those who answered (green), type 2 those who did
 * not (red).
 */
public class GridViewAdapter extends ListGridAdapter<ReplyStudents> {
    private final int type;

    public GridViewAdapter(Context mContext, List<ReplyStudents> mList, int type) {
        super(mContext, mList, R.layout.stu_gridview_item);
        this.type = type;
    }

    @Override
    void bind(View cell, ReplyStudents item) {
        TextView tv_name = (TextView) cell.findViewById(R.id.tv_name);
        tv_name.setText(item.getName());
        tv_name.setTextColor(Color.parseColor(type == 1 ? "#4DB6AC" : "#ff6c60"));
    }
}
