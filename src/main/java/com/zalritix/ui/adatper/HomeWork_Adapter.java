package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.Answer_false;

import java.util.List;

/**
 * Grid of the students in one marking group, one name per cell. The cells take no clicks, so the
 * grid's own item click listener gets them.
 */
public class HomeWork_Adapter extends ListGridAdapter<Answer_false> {

    public HomeWork_Adapter(Context mContext, List<Answer_false> mList) {
        super(mContext, mList, R.layout.stu_gridview_item);
    }

    @Override
    void bind(View cell, Answer_false item) {
        ((TextView) cell.findViewById(R.id.tv_name)).setText(item.getStudent_name());
    }
}
