/*
 * Checks the detail page of the homework 分数练习 and the answer page of one of its objective
 * questions. detail signs in, opens the homework list of CLASS_ID and taps the 分数练习 card. It then
 * opens the activity the list started and waits until the unsubmitted section appears. MarkingTest
 * reuses detail and tapCell. Assertions compare the '|'-joined visible texts that shown returns.
 */
package com.zalritix.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.AnswerDetailsActivity;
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
        // Child 0 of the list is the month header, so the 分数练习 card, the latest by deadline, is
        // child 1.
        rv.getChildAt(1).findViewById(R.id.rl_course).performClick();
        HomeworkDetailActivity detail = open(HomeworkDetailActivity.class, waitForStarted(list));
        waitFor(() -> shown(detail.view).contains("未提交"));
        return detail;
    }

    static void tapCell(GridView grid, int position) {
        // Cells are clicked on their ll_GG view, not through the grid's item click.
        grid.getChildAt(position).findViewById(R.id.ll_GG).performClick();
    }

    @Test
    public void detailShowsHeaderQuestionGridsAndUnsubmitted() {
        String s = shown(detail().view);
        // 5 of the 6 students submitted, which shows as 83%; the deadline is two days after the
        // run date, at 18:00.
        assertTrue(s, s.startsWith("分数练习|" + LocalDate.now().plusDays(2) + " 18:00|提交率(5/6)|83%|40%|"));
        // Two objective questions and one written question, with 安琪 the only student who has not
        // submitted.
        assertTrue(s, s.contains("客观题   2道|1|60%|2|40%|解答题   1道|1|待批阅|未提交学生: 1人|安琪|"));
    }

    @Test
    public void objectiveQuestionShowsHtmlAndStudentsByResult() {
        HomeworkDetailActivity detail = detail();
        // gridView_one holds the objective questions; position 1 is question 2, the
        // multiple-choice one.
        tapCell(detail.findViewById(R.id.gridView_one), 1);
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, waitForStarted(detail));
        waitFor(() -> shown(answer.view).contains("安琪"));
        String s = shown(answer.view);
        assertTrue(s, s.startsWith("2|/2 多选题|下面哪些分数比1/2大？ A. 2/3 B. 1/3 C. 3/4 D. 5/6"));
        assertTrue(s, s.contains("分子的2倍大于分母的分数比1/2大。"));
        // each student once: a partly right choice (李娜 AC, 刘洋 AD) counts as wrong
        assertTrue(s, s.endsWith("|ACD|正确|张伟|陈杰|错误|李娜|王芳|刘洋|未作答|安琪|"));
        // The answer page is titled with the homework's name.
        assertEquals("分数练习", text(answer, R.id.title_name_txt));
    }
}
