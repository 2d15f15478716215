package com.zalritix.ui.adatper;

import android.content.Context;

import com.zalritix.bean.Answer_false;

import java.util.List;

/**
 * Names of the students who answered a question right, wrong or not at all; the cells are the
 * same as on the marking overview.
 */
public class AnswerDetails_Adapter extends HomeWork_Adapter {

    public AnswerDetails_Adapter(Context mContext, List<Answer_false> mList) {
        super(mContext, mList);
    }
}
