package com.zalritix.evaluation;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalritix.R;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;

import org.junit.Test;

/** Students with their evaluation totals, the whole class first, and the letter side bar. */
public class StudentsListTest extends EvaluationTestBase {

    @Test
    public void listsClassThenStudentsByInitialAndSideBarJumps() {
        ClassEvaluateActivity a = students();
        RecyclerView rv = list(a.view, R.id.rl_recycle_view, 7);
        String[] names = {"三年级二班", "安琪", "陈杰", "李娜", "刘洋", "王芳", "张伟"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], text(row(rv, i), R.id.tv_name));
        // the class: +2 +1 and -2 (a comment counts 0); 张伟: +2 +3 and -1
        assertEquals("3分", text(row(rv, 0), R.id.tv_num_jia));
        assertEquals("2分", text(row(rv, 0), R.id.tv_num_jian));
        assertEquals("1", text(row(rv, 0), R.id.tv_and));
        assertEquals("5分", text(row(rv, ZHANG_WEI), R.id.tv_num_jia));
        assertEquals("4", text(row(rv, ZHANG_WEI), R.id.tv_and));

        // "#ACLWZ": touching the fourth letter scrolls 李娜 to the top
        layout(rv, 480, 200);
        View bar = a.findViewById(R.id.side_bar);
        layout(bar, 40, 600);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 350, 0));
        layout(rv, 480, 200);
        assertEquals(3, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
