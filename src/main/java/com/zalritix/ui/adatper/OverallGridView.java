package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.CategoryBean;

import java.util.List;

/**
 * Score report categories: name, points and share of the total, one per cell.
 */
public class OverallGridView extends BaseAdapter {
    private Context mContext;
    private List<CategoryBean> mList;

    public OverallGridView(Context mContext, List<CategoryBean> mList) {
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
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.overall_gridview_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            mHolder.tv_percentage = (TextView) convertView.findViewById(R.id.tv_percentage);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        CategoryBean bean = mList.get(position);
        mHolder.tv_name.setText(bean.getScore_category_name());
        mHolder.tv_score.setText(bean.getScore() + "分");
        mHolder.tv_percentage.setText(bean.getPercentage() + "%");
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name, tv_score, tv_percentage;
    }
}
