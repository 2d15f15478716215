/*
 * Exercises a class's homework list: month headers over cards ordered by deadline, paging by
 * dragging up, resetting by pulling down, the month pop-up, and how failed or refused loads end.
 * drag sends a touch gesture straight to a view. pullDown drags downward and then draws frames so
 * the refresh spinner can finish. day builds the expected dates from today, so the expected texts
 * follow the run date.
 */
package com.zalritix.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.HomeworkListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class HomeworkListTest extends AppTestBase {

    private static String day(int days, String pattern) {
        // For example, day(-3, "MM-dd") formats the date three days before today.
        return DateTimeFormatter.ofPattern(pattern).format(LocalDate.now().plusDays(days));
    }

    private static void drag(View v, float fromY, float toY) {
        // All events share the down time t. The ten moves are 10 ms apart and evenly spaced, so a
        // drag from 400 to 50 reaches 225 at the fifth move; the up follows at t + 200, at toY.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Pulls down; the spinner reports the refresh when its settling animation ends in a drawn frame. */
    private static void pullDown(View v) {
        // A downward drag from 10 to 450 starts SwipeRefreshLayout's refresh gesture.
        drag(v, 10, 450);
        Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            // The drawing time in the view's hidden mAttachInfo is set by reflection before each
            // draw, so the animation sees the current clock. Three drawn frames, with 500 ms idle
            // between them, let it settle.
            ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            v.draw(frame);
            idleFor(500);
        }
    }

    @Test
    public void listByMonthPagesRefreshesAndDropsDown() {
        signIn();
        HomeworkListActivity list = open(HomeworkListActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        RecyclerView rv = list.findViewById(R.id.rv);
        View refresh = list.findViewById(R.id.refreshLayout);
        // Waits until the first page has loaded, which the card 乘法复习 marks.
        waitFor(() -> shown(rv).contains("乘法复习"));
        String s = shown(rv);
        // the latest deadline first, three a page; a card: name, state, due date, questions, submitted/class
        assertTrue(s, s.startsWith(day(2, "yyyy年M月") + "|分数练习|待批阅|" + day(2, "MM-dd") + " 18:00|题目数量： 3|5/6|"));
        assertTrue(s, s.contains("周长练习|已截止|" + day(-3, "MM-dd") + " 18:00|题目数量： 2|6/6|"));
        // A header for the month ten days back is already shown, but 口算天天练 is not loaded until the
        // next page.
        assertTrue(s, s.contains(day(-10, "yyyy年M月") + "|") && !s.contains("口算天天练"));

        // An upward drag on a list that cannot scroll further loads the next page.
        drag(refresh, 400, 50);
        waitFor(() -> shown(rv).contains("口算天天练|"));
        drag(refresh, 400, 50);
        // The second drag finds no more pages: a toast says so, and the cards already loaded stay.
        waitForToast("没有更多作业了");
        assertTrue(shown(rv).contains("口算天天练|"));

        pullDown(refresh);
        // Refreshing reloads only the first page, dropping the second.
        waitFor(() -> !shown(rv).contains("口算天天练"));
        assertTrue(shown(rv).contains("乘法复习"));

        list.findViewById(R.id.imgBtn).performClick();
        // The month pop-up is found as the application's latest PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView months = popup.getContentView().findViewById(R.id.recycle_view);
        assertTrue(shown(months).startsWith("1月|2月|3月|"));
        // Choosing a month closes the pop-up.
        months.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void unknownClassShowsTheServerMessage() {
        signIn();
        HomeworkListActivity list = open(HomeworkListActivity.class, Config.EXAM_GROUP_ID, "999");
        waitForToast("班级不存在");
        // An unknown class id gets the server's message as a toast and leaves the list empty.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void failedOrRefusedLoadsStopTheirSpinners() throws Exception {
        signIn();
        HomeworkListActivity list = open(HomeworkListActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        RecyclerView rv = list.findViewById(R.id.rv);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitFor(() -> shown(rv).contains("乘法复习"));
        serverDown();
        pullDown(refresh);
        waitForToast("网络连接失败");
        // The spinner must be stopped after the failed refresh.
        assertFalse(refresh.isRefreshing());
        // Clears the recorded toasts, so the next wait needs a newly shown toast rather than the
        // earlier one.
        ShadowToast.reset();
        drag(refresh, 400, 50);
        waitForToast("网络连接失败");
        serverUp();
        // the page that failed is asked for again
        drag(refresh, 400, 50);
        // The page loads only if the failed load-more released its loading state, because the
        // layout ignores load-more requests while one is pending.
        waitFor(() -> shown(rv).contains("口算天天练|"));

        HomeworkListActivity refused = open(HomeworkListActivity.class, Config.EXAM_GROUP_ID, "999");
        SmartRefreshLayout refusedRefresh = refused.findViewById(R.id.refreshLayout);
        waitForToast("班级不存在");
        ShadowToast.reset();
        pullDown(refusedRefresh);
        waitForToast("班级不存在");
        // A refusal from the server stops the refresh spinner too, not only a network failure.
        assertFalse(refusedRefresh.isRefreshing());
    }
}
