package com.zalritix.evaluation;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.ui.activity.classPage.CommentActivity;

/**
 * Drives the evaluation screens by their views. Class 101 (三年级二班) lists its whole-class row, then
 * 安琪 陈杰 李娜 刘洋 王芳 张伟 by initial.
 */
abstract class EvaluationTestBase extends AppTestBase {
    static final int ZHANG_WEI = 6;

    /** Taps class 101 in Home's class list (which also stores its id), then its evaluation tile. */
    static ClassEvaluateActivity students() {
        ClassDetailActivity detail = classOverview();
        detail.findViewById(R.id.jj_szpj).performClick();
        return follow(detail, ClassEvaluateActivity.class);
    }

    /** Taps that row of the students list, which opens its comment page. */
    static CommentActivity comment(int student) {
        ClassEvaluateActivity list = students();
        row(list(list.view, R.id.rl_recycle_view, 7), student).findViewById(R.id.ll_item).performClick();
        return follow(list, CommentActivity.class);
    }
}
