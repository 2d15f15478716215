package com.zalritix.ui.adatper;

import android.content.Context;

import com.zalritix.bean.Questions;

import java.util.List;

/**
 * Written questions of a lesson: they have no correct rate, so the row shows how many answered.
 */
public class ExplanationAdapter extends ExamAdapter {

    public ExplanationAdapter(Context context, List<Questions> dataList) {
        super(dataList, false);
    }
}
