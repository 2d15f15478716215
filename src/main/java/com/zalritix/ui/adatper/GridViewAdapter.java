package com.zalritix.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.ReplyStudents;

import java.util.List;

/**
 * Student names of one answer grid. Type 1 lists those who answered (green), type 2 those who did
 * not (red).
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReplyStudents> mList;
    private int type;

    public GridViewAdapter(Context mContext, List<ReplyStudents> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stu_gridview_item, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(mList.get(position).getName());
        tv_name.setTextColor(type == 1 ? Color.parseColor("#4DB6AC") : Color.parseColor("#ff6c60"));
        return convertView;
    }
}
