package com.zalritix.ui.adatper;

import android.content.Context;

import com.zalritix.bean.Questions;

import java.util.List;

/**
 * Questions of a lesson's in-class test, shown like the exercise rows.
 */
public class AnalysisListAdapter extends ExamAdapter {

    public AnalysisListAdapter(Context context, List<Questions> dataList) {
        super(context, dataList);
    }
}
