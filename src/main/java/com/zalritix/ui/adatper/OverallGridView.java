/*
 * Passes the cell layout to ListGridAdapter and fills each cell in bind with a category's name,
 * its score followed by 分 and its percentage followed by a % sign.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.CategoryBean;

import java.util.List;

/**
 * Score report categories: name, points and share of the total, one per cell.
 */
public class OverallGridView extends ListGridAdapter<CategoryBean> {

    public OverallGridView(Context mContext, List<CategoryBean> mList) {
        super(mContext, mList, R.layout.overall_gridview_item);
    }

    /**
     * Values are joined to the suffix exactly as the bean returns them, so no rounding or number
     * formatting happens here.
     */
    @Override
    void bind(View cell, CategoryBean bean) {
        ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.getScore_category_name());
        ((TextView) cell.findViewById(R.id.tv_score)).setText(bean.getScore() + "分");
        ((TextView) cell.findViewById(R.id.tv_percentage)).setText(bean.getPercentage() + "%");
    }
}
