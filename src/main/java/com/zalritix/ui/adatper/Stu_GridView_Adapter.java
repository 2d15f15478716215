package com.zalritix.ui.adatper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.UnSubmitted_List;

import java.util.List;

/**
 * Names of the students who have not submitted a homework, one per cell.
 */
public class Stu_GridView_Adapter extends ListGridAdapter<UnSubmitted_List> {

    public Stu_GridView_Adapter(Context mContext, List<UnSubmitted_List> mList) {
        super(mContext, mList, R.layout.stu_gridview_item);
    }

    @Override
    void bind(View cell, UnSubmitted_List item) {
        ((TextView) cell.findViewById(R.id.tv_name)).setText(item.getStudent_name());
    }
}
