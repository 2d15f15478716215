package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.Answer_false;

import java.util.List;

/**
 * Grid of the students in one marking group, one name per cell. The cells take no clicks, so the
 * grid's own item click listener gets them.
 */
public class HomeWork_Adapter extends BaseAdapter {
    private Context mContext;
    private List<Answer_false> mList;

    public HomeWork_Adapter(Context mContext, List<Answer_false> mList) {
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
