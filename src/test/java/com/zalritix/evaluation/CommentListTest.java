/*
 * Robolectric tests of the comment history list, which pages three records at a time and is
 * reached from a student's report or opened directly with its extras. dragUp sends a raw touch
 * gesture to the refresh layout to load more. settle runs the main looper between short sleeps so
 * replies from other threads are delivered. The tests cover paging through four records, an empty
 * history, a failed page followed by a retry, and a refresh that finds nothing.
 */
package com.zalritix.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.CommentListActivity;
import com.zalritix.ui.activity.classPage.OverallMeritActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The comment history of the report's period, three records a page. */
public class CommentListTest extends EvaluationTestBase {

    /** A finger dragging the history up, which loads the next page when the list is at its end. */
    static void dragUp(CommentListActivity a) {
        View refresh = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 600 and lifts at y 100 100 ms later, an upward drag of 500
        // pixels.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    /** Lets replies in flight arrive. */
    static void settle() throws InterruptedException {
        // Twenty-five rounds of idling and a 20 ms sleep give replies about half a second of wall
        // time to reach the main thread.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void historyOfTheTermPagesThroughEveryRecord() throws Exception {
        OverallMeritActivity report = OverallMeritTest.report(ZHANG_WEI);
        report.findViewById(R.id.mHomeProfileRb).performClick();
        waitFor(() -> text(report, R.id.tv_dp).equals("点评记录(4条)"));
        report.findViewById(R.id.tv_dp).performClick();
        CommentListActivity a = follow(report, CommentListActivity.class);
        // The history is opened with "4" under Config.DATE, the same value history() passes.
        assertEquals("4", a.getIntent().getStringExtra(Config.DATE));

        // The first page holds three records, so the fourth arrives only after the drag.
        RecyclerView rv = list(a.view, R.id.rv, 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("由王老师点评张伟", text(row(rv, 0), R.id.tv_context_th));
        dragUp(a);
        RecyclerView more = list(a.view, R.id.rv, 4);
        // the oldest record, two days ago
        assertEquals("作业优秀", text(row(more, 3), R.id.tv_context));
        assertEquals("3分", text(row(more, 3), R.id.tv_num));
        // A third page has nothing, so after this drag and settle the list still holds four rows.
        dragUp(a);
        settle();
        assertEquals(4, more.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyHistoryShowsNoRows() throws Exception {
        // Student 1006 has no records, and the adapter stays null even after a drag to load more.
        CommentListActivity a = open(CommentListActivity.class, new Intent().putExtra(Config.ID, "1006")
                .putExtra(Config.GROUP_ID, CLASS_ID).putExtra(Config.DATE, "1").putExtra(Config.TYPE_PAGE, 0));
        settle();
        dragUp(a);
        settle();
        assertNull(((RecyclerView) a.findViewById(R.id.rv)).getAdapter());
    }

    /** The student's comment history of the term. */
    private static CommentListActivity history(String student) {
        return open(CommentListActivity.class, new Intent().putExtra(Config.ID, student)
                .putExtra(Config.GROUP_ID, CLASS_ID).putExtra(Config.DATE, "4").putExtra(Config.TYPE_PAGE, 0));
    }

    @Test
    public void aFailedLoadMoreIsReportedAndTheNextAppendsToTheShownList() throws Exception {
        CommentListActivity a = history("1001");
        RecyclerView rv = list(a.view, R.id.rv, 3);
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        // The server goes down only after the first page, so the failure is on the load-more
        // request.
        serverDown();
        dragUp(a);
        waitForToast("网络连接失败");
        serverUp();
        // the failed page is asked for again and added below the rows shown
        dragUp(a);
        list(a.view, R.id.rv, 4);
        assertSame(shown, rv.getAdapter());
    }

    @Test
    public void aRefreshThatFindsNothingStopsSpinning() throws Exception {
        CommentListActivity a = history("1006");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.refreshLayout);
        settle();
        // The spinner is turned on before the refresh, so its being off afterwards shows the empty
        // reply stopped it.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());
    }
}
