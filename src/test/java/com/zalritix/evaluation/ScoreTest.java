/*
 * Checks that tapping a score item on a student's or the class's comment page and confirming it
 * changes the totals in the reloaded students list, and that a cancel or a refused token leaves
 * them unchanged. tapItem opens the comment page for a students-list row, finds the category row
 * in the score tab's list and clicks one item cell, which leaves a confirmation dialog open.
 * confirm then presses OK or cancel on the newest dialog, so it must come after the tap.
 * badgeColor reads an item's dot colour, which the first test uses to tell a deducting item from
 * an adding one.
 */
package com.zalritix.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.EvaluateDateList;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.ui.activity.classPage.CommentActivity;
import com.zalritix.ui.fragment.ScoreFragment;
import com.zalritix.ui.fragment.TextCommentFragment;
import com.zalritix.utils.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Adding or deducting points with a score item, for a student or the whole class. */
public class ScoreTest extends EvaluationTestBase {

    /** Opens the comment page of a row of the students list and taps an item of its "打分" tab. */
    static CommentActivity tapItem(int student, int category, int item) {
        // Row 0 of the students list is the class itself and later rows are students, so the same
        // helper scores either.
        CommentActivity c = comment(student);
        RecyclerView rv = list(page(c, ScoreFragment.class), R.id.recycler_view, 2);
        GridView grid = (GridView) row(rv, category).findViewById(R.id.gridView_one);
        // The click goes to the cell's ll_GG view rather than through the GridView's item click,
        // and it opens the confirmation dialog.
        grid.getChildAt(item).findViewById(R.id.ll_GG).performClick();
        return c;
    }

    static void confirm(boolean ok) {
        // Uses ShadowDialog.getLatestDialog, so the dialog to answer must still be the newest one
        // shown; true presses tv_ok and false presses tv_cancel.
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.tv_ok : R.id.tv_cancel).performClick();
    }

    static int badgeColor(GridView grid, int item) {
        ViewGroup dot = (ViewGroup) grid.getChildAt(item).findViewById(R.id.redDotLayout);
        // The dot's last child carries the colour. Its background must be a GradientDrawable or
        // the cast fails, and getColor gives a ColorStateList whose default colour is the one
        // compared.
        return ((GradientDrawable) dot.getChildAt(dot.getChildCount() - 1).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void deductingFromAStudentShowsTheNewTotals() {
        CommentActivity c = tapItem(ZHANG_WEI, 0, 3);
        assertEquals("点评 张伟", text(c.view.getRootView(), R.id.title_name_txt));
        GridView grid = (GridView) row((RecyclerView) page(c, ScoreFragment.class).findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.gridView_one);
        assertEquals("扰乱课堂", text(grid.getChildAt(3), R.id.tv_name));
        // The deducting item 扰乱课堂 has a red dot, while item 0 is not red.
        assertEquals(Color.RED, badgeColor(grid, 3));
        assertFalse(badgeColor(grid, 0) == Color.RED);
        // The confirmation dialog names the item about to be applied.
        assertEquals("扰乱课堂", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv));
        confirm(true);

        // Confirming leads back to a reloaded ClassEvaluateActivity, where the new totals are
        // read.
        ClassEvaluateActivity refreshed = follow(c, ClassEvaluateActivity.class);
        assertEquals("点评成功", lastToast());
        RecyclerView rv = list(refreshed.view, R.id.rl_recycle_view, 7);
        // 张伟 had 5 added and 1 deducted, a total of 4. This item deducts 2 more, so deductions
        // read 3分 and the total is 5 - 3 = 2.
        assertEquals("3分", text(row(rv, ZHANG_WEI), R.id.tv_num_jian));
        assertEquals("2", text(row(rv, ZHANG_WEI), R.id.tv_and));
    }

    @Test
    public void pointsOnTheClassRowGoToTheClass() {
        CommentActivity c = tapItem(0, 1, 0);
        // The comment page for the class row is opened with TYPE_PAGE 1.
        assertEquals(1, c.getIntent().getIntExtra(Config.TYPE_PAGE, -1));
        confirm(true);
        RecyclerView rv = list(follow(c, ClassEvaluateActivity.class).view, R.id.rl_recycle_view, 7);
        assertEquals("三年级二班", text(row(rv, 0), R.id.tv_name));
        // The class had 3分 added, so this item adds 3 to make 6分. 张伟 keeps 5分, so class points are
        // not added to its students.
        assertEquals("6分", text(row(rv, 0), R.id.tv_num_jia));
        assertEquals("5分", text(row(rv, ZHANG_WEI), R.id.tv_num_jia));
    }

    @Test
    public void aCancelledConfirmSendsNothing() {
        CommentActivity c = tapItem(ZHANG_WEI, 0, 0);
        // The dialog is kept before cancelling so that its state can still be checked after it is
        // dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm(false);
        assertFalse(dialog.isShowing());
        // Waits 500 ms so that any request or page start caused by the cancel would already have
        // happened.
        idleFor(500);
        assertNull(shadowOf(c).getNextStartedActivity());
        // Queries the server directly for the class list, to show that nothing was stored.
        BaseBean<EvaluateDateList> now = HttpClient.Builder.getGankIOServer()
                .getEvaluate_Students_List(Collections.singletonMap("group_id", CLASS_ID)).toBlocking().first();
        assertEquals("5", now.getData().getList().get(1).getTotal_add_score()); // row 1 of the reply is 张伟
    }

    @Test
    public void aRefusedScoreShowsTheServersMessage() {
        CommentActivity c = tapItem(ZHANG_WEI, 0, 0);
        // Replacing the saved access token while the dialog is open makes the score request fail.
        // The server's message is toasted and the page stays open.
        PrefrenceUtils.saveString(context(), Config.ACCESS_TOKEN, "expired");
        confirm(true);
        waitForToast("请先登录");
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void recreatedCommentPageStillShowsItsTabs() {
        // Builds a new CommentActivity from the same intent and recreates it, as on a
        // configuration change. Pages are then looked up on c.get(), the recreated instance.
        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class, comment(ZHANG_WEI).getIntent()).setup();
        c.recreate();
        RecyclerView scores = list(page(c.get(), ScoreFragment.class), R.id.recycler_view, 2);
        assertEquals("扰乱课堂", text(((GridView) row(scores, 0).findViewById(R.id.gridView_one)).getChildAt(3), R.id.tv_name));
        // Both the score tab and the text comment tab are rebuilt with their content.
        assertEquals("表扬", text(row(list(page(c.get(), TextCommentFragment.class), R.id.recycler_view, 2), 0), R.id.tv_name));
    }
}
