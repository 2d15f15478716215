/*
 * Follows the marking of 分数练习's written question. overview goes from the homework detail through
 * the question's answer page to the marking overview. student opens the StudentWorkActivity that
 * the overview last started for a result, and tap presses a button and waits for the next
 * student's name. Returning from a student page is played back with receiveResult, which makes the
 * overview reload its grids. Tests also switch the server off mid-flow, to check that failed
 * grades, moves and reloads leave the shown student and the grids consistent.
 */
package com.zalritix.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.AnswerDetailsActivity;
import com.zalritix.ui.activity.classPage.CorrectionWorkActivity;
import com.zalritix.ui.activity.classPage.HomeworkDetailActivity;
import com.zalritix.ui.activity.classPage.StudentWorkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MarkingTest extends AppTestBase {

    /** The marking overview of 分数练习's written question, opened by the question's 批改作业. */
    private static CorrectionWorkActivity overview() {
        HomeworkDetailActivity detail = HomeworkDetailTest.detail();
        // gridView_two lists the written questions; its only cell is question 1.
        HomeworkDetailTest.tapCell(detail.findViewById(R.id.gridView_two), 0);
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, waitForStarted(detail));
        waitFor(() -> shown(answer.view).contains("1/8+2/8=3/8"));
        // a written question shows no result sections, only the way to marking
        assertEquals(View.GONE, answer.findViewById(R.id.ll_zq).getVisibility());
        // tv_submit on the answer page opens the marking overview.
        answer.findViewById(R.id.tv_submit).performClick();
        CorrectionWorkActivity overview = follow(answer, CorrectionWorkActivity.class);
        waitFor(() -> shown(overview.view).contains("安琪"));
        return overview;
    }

    /** Opens the student page the overview started and waits for its student. */
    private static StudentWorkActivity student(Activity overview, String name) {
        // getNextStartedActivityForResult removes the record it returns, so each call takes the
        // next start. It gives null if the overview started none, and the requestCode read then
        // fails.
        ShadowActivity.IntentForResult started = shadowOf(overview).getNextStartedActivityForResult();
        assertEquals(8888, started.requestCode);
        StudentWorkActivity page = open(StudentWorkActivity.class, started.intent);
        // Waits until the page's first text is the student's name, which shows its data has
        // loaded.
        waitFor(() -> shown(page.view).startsWith(name + "|"));
        return page;
    }

    private static StudentWorkActivity tap(StudentWorkActivity page, int id, String next) {
        page.findViewById(id).performClick();
        // Returns the page so that moves can be chained, as in tap(tap(...)).
        waitFor(() -> shown(page.view).startsWith(next + "|"));
        return page;
    }

    @Test
    public void overviewShowsSharesAndOpensAStudentToView() {
        CorrectionWorkActivity overview = overview();
        // Shares of the six students: one student reads 17% and two read 33%. The pending students
        // 李娜 and 王芳 come first.
        assertTrue(shown(overview.view).startsWith("33%|17%|17%|17%|0%|17%|待批阅|李娜|王芳|正确|张伟|半对|陈杰|错误|刘洋|未作答|安琪|批阅|"));
        assertEquals("解答题:第1题", text(overview, R.id.title_name_txt));
        GridView right = overview.findViewById(R.id.gridView_two);
        // A cell of the right-answer grid opens an already marked student for viewing.
        right.performItemClick(right.getChildAt(0), 0, 0);
        StudentWorkActivity page = student(overview, "张伟");
        // Viewing shows the saved grade and the single button 完成批阅 instead of previous and next.
        assertTrue(shown(page.view).startsWith("张伟|剩余5人|正确|错误|半对|正确|已阅|完成批阅|"));
        page.findViewById(R.id.tv_down).performClick();
        // On the view-only page, tv_down finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void markingStepsThroughStudentsAndTheOverviewReloads() {
        CorrectionWorkActivity overview = overview();
        // The overview's tv_submit starts marking at the first pending student.
        overview.findViewById(R.id.tv_submit).performClick();
        StudentWorkActivity page = student(overview, "李娜");
        // The grade slot stays empty until 李娜 is graded.
        assertTrue(shown(page.view).startsWith("李娜|剩余4人||错误|半对|正确|已阅|上一个|下一个|"));
        ImageView answer = page.findViewById(R.id.imageView);
        waitFor(() -> answer.getDrawable() != null);
        // iv_dui grades the answer right and saves it at once, with a toast.
        page.findViewById(R.id.iv_dui).performClick();
        waitForToast("批阅成功");
        tap(page, R.id.tv_down, "王芳");
        tap(page, R.id.tv_up, "李娜");
        // Stepping back shows the grade saved a moment ago.
        assertTrue(shown(page.view).startsWith("李娜|剩余4人|正确|"));
        // iv_bandui grades 王芳 as half right.
        tap(page, R.id.tv_down, "王芳").findViewById(R.id.iv_bandui).performClick();
        waitForToast("批阅成功");
        tap(tap(page, R.id.tv_down, "陈杰"), R.id.tv_down, "刘洋");
        // The last student, 刘洋, gets 完成批阅 instead of previous and next, and tv_down then closes
        // the page.
        assertTrue(shown(page.view).startsWith("刘洋|剩余1人|错误|错误|半对|正确|已阅|完成批阅|"));
        page.findViewById(R.id.tv_down).performClick();
        assertTrue(page.isFinishing());

        // receiveResult finds the request through Intent.filterEquals, which ignores extras, so a
        // new intent for the same class matches the one started. Even RESULT_CANCELED makes the
        // overview reload.
        shadowOf(overview).receiveResult(new Intent(overview, StudentWorkActivity.class), Activity.RESULT_CANCELED, null);
        // 李娜 moved to right and 王芳 to half right: right is now 2 of 6 (33%), and the pending share
        // is 0%.
        waitFor(() -> shown(overview.view).startsWith("0%|33%|33%|17%|0%|17%|正确|张伟|李娜|半对|王芳|陈杰|"));
        // no pending student left: the submit button no longer opens marking
        assertFalse(overview.findViewById(R.id.tv_submit).hasOnClickListeners());
    }

    @Test
    public void aCellOpensTheStudentItShowsAfterAReloadFails() throws Exception {
        CorrectionWorkActivity overview = overview();
        overview.findViewById(R.id.tv_submit).performClick();
        // Grades 李娜, which leaves 王芳 as the only pending student.
        student(overview, "李娜").findViewById(R.id.iv_dui).performClick();
        waitForToast("批阅成功");
        Intent back = new Intent(overview, StudentWorkActivity.class);
        shadowOf(overview).receiveResult(back, Activity.RESULT_CANCELED, null);
        // One pending student of six reads 17%, and two right answers read 33%.
        waitFor(() -> shown(overview.view).startsWith("17%|33%|"));
        GridView pending = overview.findViewById(R.id.gridView_one);
        // Pending cell 0 now holds 王芳, and clicking it opens her page.
        pending.performItemClick(pending.getChildAt(0), 0, 0);
        student(overview, "王芳");
        // back offline: the reload fails and the grids keep showing 王芳 as pending
        serverDown();
        // This reload runs while the server is down and fails, so the grids keep their last
        // content.
        shadowOf(overview).receiveResult(back, Activity.RESULT_CANCELED, null);
        serverUp();
        // The cell still opens the student it shows, 王芳.
        pending.performItemClick(pending.getChildAt(0), 0, 0);
        student(overview, "王芳");
    }

    @Test
    public void failedGradeIsToldAndAfterAFailedMoveGradesGoToTheStudentShown() throws Exception {
        CorrectionWorkActivity overview = overview();
        overview.findViewById(R.id.tv_submit).performClick();
        StudentWorkActivity page = student(overview, "李娜");
        serverDown();
        page.findViewById(R.id.iv_dui).performClick();
        // A grade that fails offline is reported with a network error toast.
        waitForToast("网络连接失败");
        page.findViewById(R.id.tv_down).performClick();
        // The move to the next student is sent while offline, and finishRequests runs before
        // serverUp, so that move fails.
        finishRequests();
        serverUp();
        // The failed move leaves 李娜 on screen.
        assertTrue(shown(page.view).startsWith("李娜|"));
        // So the next grade, iv_cuo, is stored for 李娜 and succeeds.
        page.findViewById(R.id.iv_cuo).performClick();
        waitForToast("批阅成功");
    }
}
