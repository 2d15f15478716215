package com.zalritix.evaluation;


import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.utils.PrefrenceUtils;


/**
 * Drives the evaluation screens by their views. Class 101 (三年级二班) lists its whole-class row, then
 * 安琪 陈杰 李娜 刘洋 王芳 张伟 by initial.
 */
abstract class EvaluationTestBase extends AppTestBase {
    static final String CLASS_ID = "101";
    static final int ZHANG_WEI = 6;

    /** Signs in, taps class 101 as ClassFragment does (it also stores the id) and its evaluation tile. */
    static ClassEvaluateActivity students() {
        signIn();
        PrefrenceUtils.saveString(context(), Config.EXAM_GROUP_ID, CLASS_ID);
        ClassDetailActivity detail = open(ClassDetailActivity.class, new Intent()
                .putExtra(Config.EXAM_GROUP_ID, CLASS_ID).putExtra(Config.GRADE_NAME, "三年级").putExtra(Config.GROUP_NAME, "二班"));
        detail.findViewById(R.id.jj_szpj).performClick();
        return follow(detail, ClassEvaluateActivity.class);
    }

    /** Waits until the list holds at least n rows, then lays it out at 480 x height. */
    static RecyclerView list(View root, int id, int n, int height) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        layout(rv, 480, height);
        return rv;
    }

    /** The root view of the activity's fragment of that class, once it has one. */
    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return found[0].getView();
    }
}
