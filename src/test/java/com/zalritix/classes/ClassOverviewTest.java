/*
 * Tests the class overview screen reached by tapping class 101 in Home: its header figures, the
 * homework list and its row click, loading more at the list's end, and the tiles that open the
 * class's other pages. Figures and rows come from the test server's data for that class, and
 * started screens are checked through Robolectric's recorded intents.
 */
package com.zalritix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.ArrangeActivity;
import com.zalritix.ui.activity.classPage.ClassDataActivity;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.ui.activity.classPage.CourseListActivity;
import com.zalritix.ui.activity.classPage.HomeworkDetailActivity;
import com.zalritix.ui.activity.classPage.HomeworkListActivity;
import com.zalritix.ui.adatper.LoadMoreWrapper;

import org.junit.Test;

/** The class overview. */
public class ClassOverviewTest extends AppTestBase {

    @Test
    public void overviewShowsFiguresAndHomeworkAndOpensEachPage() throws Exception {
        // classOverview signs in and taps the first class in Home, so this screen gets the real
        // intent extras.
        ClassDetailActivity a = classOverview();
        assertEquals("三年级二班", text(a, R.id.class_name));
        assertEquals("6 名学生", text(a, R.id.number_class));
        // The figures below match rounding: 21/24 = 87.5% shows as 88%, and 22/37 ≈ 59.46% shows
        // as 59%.
        RecyclerView rv = list(a.view, R.id.recycler_view, 4);
        // four homework: 21 of 24 handed in, 22 of 37 answers right
        assertEquals("88%", text(a, R.id.tv_workNum));
        assertEquals("21", text(a, R.id.tv_textNum));
        assertEquals("59%", text(a, R.id.tv_isNum));
        assertEquals("分数练习", text(row(rv, 0), R.id.class_name));

        row(rv, 0).findViewById(R.id.rl_OnClick).performClick();
        Intent detail = waitForStarted(a);
        assertEquals(HomeworkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's homework id, 401, is passed to the detail screen.
        assertEquals("401", detail.getStringExtra(Config.WORK_ID));

        // Reaching the end of the list sets the footer's state and fetches the rows again.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        assertTrue(shown instanceof LoadMoreWrapper);
        // swipeToEnd calls the list's scroll listeners directly, and a new adapter instance shows
        // that the rows were fetched again.
        swipeToEnd(rv);
        waitFor(() -> rv.getAdapter() != shown);

        int[] tiles = {R.id.ll_schedule, R.id.ll_curriculum, R.id.ll_rankings, R.id.ll_classData, R.id.jj_szpj};
        Class<?>[] pages = {ArrangeActivity.class, CourseListActivity.class, HomeworkListActivity.class,
                ClassDataActivity.class, ClassEvaluateActivity.class};
        // Each tile starts its page at once, so the recorded start is read without waiting, and
        // each start carries class 101 as the group id.
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            assertEquals(CLASS_ID, next.getStringExtra(Config.EXAM_GROUP_ID));
        }
        a.findViewById(R.id.ll_task).performClick();
        // This tile only shows a toast.
        assertEquals("敬请期待", lastToast());
    }
}
