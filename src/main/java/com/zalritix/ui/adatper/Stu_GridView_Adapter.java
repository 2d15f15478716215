package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.UnSubmitted_List;

import java.util.List;

/**
 * Names of the students who have not submitted a homework, one per cell.
 */
public class Stu_GridView_Adapter extends BaseAdapter {
    private Context mContext;
    private List<UnSubmitted_List> mList;

    public Stu_GridView_Adapter(Context mContext, List<UnSubmitted_List> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getStudent_name());
        return convertView;
    }
}
