package com.zalritix.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.AnswerDetailsActivity;
import com.zalritix.ui.activity.classPage.CorrectionWorkActivity;
import com.zalritix.ui.activity.classPage.HomeworkDetailActivity;
import com.zalritix.ui.activity.classPage.HomeworkListActivity;

import org.junit.Test;

import java.time.LocalDate;

public class HomeworkDetailTest extends AppTestBase {

    /** The detail of 分数练习, opened from its card in class 101's list. */
    static HomeworkDetailActivity detail() {
        signIn();
        HomeworkListActivity list = open(HomeworkListActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> shown(rv).contains("分数练习"));
        rv.getChildAt(1).findViewById(R.id.rl_course).performClick();
        HomeworkDetailActivity detail = open(HomeworkDetailActivity.class, waitForStarted(list));
        waitFor(() -> shown(detail.view).contains("未提交"));
        return detail;
    }

    static void tapCell(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.ll_GG).performClick();
    }

    @Test
    public void detailShowsHeaderQuestionGridsAndUnsubmitted() {
        String s = shown(detail().view);
        assertTrue(s, s.startsWith("分数练习|" + LocalDate.now().plusDays(2) + " 18:00|提交率(5/6)|83%|40%|"));
        assertTrue(s, s.contains("客观题   2道|1|60%|2|40%|解答题   1道|1|待批阅|未提交学生: 1人|安琪|"));
    }

    @Test
    public void objectiveQuestionShowsHtmlAndStudentsByResult() {
        HomeworkDetailActivity detail = detail();
        tapCell(detail.findViewById(R.id.gridView_one), 0);
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, waitForStarted(detail));
        waitFor(() -> shown(answer.view).contains("安琪"));
        String s = shown(answer.view);
        assertTrue(s, s.startsWith("1|/2 单选题|把一个蛋糕平均分成4份，每份是它的几分之几？ A. 1/4 B. 1/2 C. 4"));
        assertTrue(s, s.contains("平均分成4份，每份是1/4。"));
        assertTrue(s, s.endsWith("|A|正确|张伟|李娜|陈杰|错误|王芳|刘洋|未作答|安琪|"));
        assertEquals("分数练习", text(answer, R.id.title_name_txt));
    }

    @Test
    public void writtenQuestionOpensMarkingOverview() {
        HomeworkDetailActivity detail = detail();
        tapCell(detail.findViewById(R.id.gridView_two), 0);
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, waitForStarted(detail));
        waitFor(() -> shown(answer.view).contains("1/8+2/8=3/8"));
        assertEquals(View.GONE, answer.findViewById(R.id.ll_zq).getVisibility());
        answer.findViewById(R.id.tv_submit).performClick();
        Intent marking = waitForStarted(answer);
        assertEquals(CorrectionWorkActivity.class.getName(), marking.getComponent().getClassName());
        assertEquals("4013", marking.getStringExtra(Config.HOMEWORK_QUESTION_ID));
        assertEquals("解答题", marking.getStringExtra(Config.EXAM_TYPE));
    }
}
