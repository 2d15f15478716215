/*
 * Robolectric tests that walk from class 101's overview to a held lesson and check the figures on
 * its four statistics tabs and on the per-question screens opened from them. The helpers chain:
 * lesson() reaches the lesson screen by taps, tab() selects a pager page and waits for its list,
 * and figures()/totals() join a tab's summary views into one string that is compared with the
 * expected text. Some tests first change the server's data through the app's own HTTP client, or
 * take the server down. They then check paging, recreation and toast messages. Tests either go
 * through lesson() or sign in and open a screen directly with its extras.
 */
package com.zalritix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.AnalysisActivity;
import com.zalritix.ui.activity.classPage.AnswerActivity;
import com.zalritix.ui.activity.classPage.ClassDataActivity;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.activity.classPage.ClassNameActivity;
import com.zalritix.ui.activity.classPage.ExercisesActivity;
import com.zalritix.ui.fragment.AnswerFragment;
import com.zalritix.ui.fragment.ExercisesFragment;
import com.zalritix.ui.fragment.NamingFragment;
import com.zalritix.ui.fragment.TestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Held lessons, their four statistics tabs and one question's statistics. */
public class LessonStatisticsTest extends AppTestBase {

    /** Opens 分数的初步认识 (lesson 201, held two days ago) from the held lessons of class 101's overview. */
    private static ClassNameActivity lesson() {
        // Goes by taps only: the held-lessons tile, then the lesson row, so the intents each
        // screen builds are the ones used.
        ClassDetailActivity overview = classOverview();
        overview.findViewById(R.id.ll_classData).performClick();
        ClassDataActivity held = follow(overview, ClassDataActivity.class);
        // The held list is expected to show two rows with the lesson at index 1; the name is
        // checked before the tap so a reordered list fails here rather than on a later screen.
        RecyclerView rv = list(held.view, R.id.recycler_view, 2);
        assertEquals("分数的初步认识", text(row(rv, 1), R.id.class_name));
        row(rv, 1).performClick();
        return follow(held, ClassNameActivity.class);
    }

    /** Shows the tab and returns its fragment's view once its list has n rows. */
    private static View tab(ClassNameActivity a, int index, Class<? extends Fragment> type, int n) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(index);
        // The pager is moved before the fragment is looked up, so the row count is checked on the
        // list inside this tab's page.
        View root = page(a, type);
        list(root, R.id.recycler_view, n);
        return root;
    }

    /** The texts of those views under root, joined by spaces. */
    private static String figures(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        // A space goes before every text but the first, judged by the builder's length, so an
        // empty first text leaves the next one unprefixed: "" then "A" gives "A".
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(text(root, id));
        return b.toString();
    }

    /** A tab's totals: right, wrong, not answered. */
    private static String totals(View tab) {
        return figures(tab, R.id.tv_hw, R.id.tv_CW, R.id.tv_FQ);
    }

    @Test
    public void heldLessonShowsItsFourStatisticsTabs() {
        // The title comes from the tapped lesson; the tab strip is checked for its count and its
        // first and last labels only.
        ClassNameActivity a = lesson();
        assertEquals("分数的初步认识", text(a, R.id.title_name_txt));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("堂测", tabs.getTabAt(0).getText());
        assertEquals("抢答", tabs.getTabAt(3).getText());

        // The expected figures are each share of all answers rounded to a whole percent and shown
        // with one decimal: 11/18 = 0.611 gives 61.0%, 4/18 = 0.222 gives 22.0%, 3/18 = 0.167
        // gives 17.0%; below, 7/12, 3/12 and 2/12 give 58, 25 and 17.
        View test = tab(a, 0, TestFragment.class, 3);
        // three tests for six students: 11 of 18 right, 4 wrong, 3 not answered
        assertEquals("61.0% 22.0% 17.0%", totals(test));
        // The first row of the test list is the first question, numbered from 1.
        assertEquals("第1题", text(row((RecyclerView) test.findViewById(R.id.recycler_view), 0), R.id.tv_th));
        // two exercises: 7 of 12 right, 3 wrong, 2 not answered
        assertEquals("58.0% 25.0% 17.0%", totals(tab(a, 1, ExercisesFragment.class, 2)));
        // The answer and naming tabs are checked only for their row counts, one and two.
        tab(a, 2, AnswerFragment.class, 1);
        tab(a, 3, NamingFragment.class, 2);
    }

    @Test
    public void questionStatisticsOpenFromTheTabs() {
        ClassNameActivity a = lesson();
        // Row 0 of the test tab is the first question, so the analysis screen opens for it as a
        // single-choice question.
        RecyclerView tests = (RecyclerView) tab(a, 0, TestFragment.class, 3).findViewById(R.id.recycler_view);
        row(tests, 0).performClick();
        AnalysisActivity analysis = follow(a, AnalysisActivity.class);
        assertEquals("单选题： 第1题", text(analysis, R.id.title_name_txt));
        // The right-answer rate is over all six students, not over those who answered: 3 of 6
        // gives 50.0% where 3 of 5 would give 60.0%, while the answered share 5/6 = 0.833 shows as
        // 83.0%.
        list(analysis.view, R.id.recycler_view, 4);
        // answer A; 5 of 6 answered, 3 right
        assertEquals("A 83.0% 50.0%", figures(analysis.view, R.id.tv_DA, R.id.tv_DAL, R.id.tv_ZQL));

        // Row 1 of the exercises tab is the second exercise, and it opens ExercisesActivity rather
        // than the analysis screen.
        RecyclerView exams = (RecyclerView) tab(a, 1, ExercisesFragment.class, 2).findViewById(R.id.recycler_view);
        row(exams, 1).performClick();
        ExercisesActivity exercise = follow(a, ExercisesActivity.class);
        // The same rounding holds here: 4/6 = 0.667 shows as 67.0% and 3 right of 6 as 50.0%.
        list(exercise.view, R.id.recycler_view, 4);
        // answer AB; 4 of 6 answered, 3 right
        assertEquals("AB 67.0% 50.0%", figures(exercise.view, R.id.tv_DA, R.id.tv_DAL, R.id.tv_ZQL));

        RecyclerView answers = (RecyclerView) tab(a, 2, AnswerFragment.class, 1).findViewById(R.id.recycler_view);
        row(answers, 0).performClick();
        AnswerActivity answer = follow(a, AnswerActivity.class);
        // The counts fill in after the screen opens, so the test waits for the first count before
        // reading the title; 4 answered plus 2 not answered make the six students.
        waitFor(() -> text(answer, R.id.tv_numstu).length() > 0);
        assertEquals("解答题： 第1题", text(answer, R.id.title_name_txt));
        assertEquals("作答人数：4人", text(answer, R.id.tv_numstu));
        assertEquals("未作答人数：2人", text(answer, R.id.tv_number));
    }

    /** The footer's text once the list has n rows with it. */
    private static String footer(View tab, int n) {
        // The footer is the last row, index n - 1, and its loading text changes with the paging
        // state.
        RecyclerView rv = list(tab, R.id.recycler_view, n);
        return text(row(rv, n - 1), R.id.tv_loading);
    }

    @Test
    public void loadingMoreAppendsTheNextPageOnly() {
        signIn();
        // The lesson sent here keeps id 201, its name and a start two days back, so lesson() still
        // finds it at row 1 of the held list, but it now has twelve answers, more than one page of
        // ten questions.
        Map<String, String> twelve = new HashMap<>();
        twelve.put("course_id", "201");
        twelve.put("group_id", CLASS_ID);
        twelve.put("course_name", "分数的初步认识");
        twelve.put("start_time", LocalDate.now().minusDays(2) + " 08:00");
        twelve.put("examnumber", "A,C,B,D,A,B,C,D,A,B,C,D");
        // toBlocking().first() waits for the reply, so the change is on the server before any
        // screen loads.
        HttpClient.Builder.getGankIOServer().setCourseList(twelve).toBlocking().first();
        ClassNameActivity a = lesson();
        View test = tab(a, 0, TestFragment.class, 11);
        RecyclerView rv = (RecyclerView) test.findViewById(R.id.recycler_view);
        assertEquals(11, rv.getAdapter().getItemCount()); // the first page of ten, then the footer
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it reloads the tab without a swipe gesture, and the wait checks the rebuilt list is
        // back to one page plus footer.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(test.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        RecyclerView.Adapter shown = rv.getAdapter();
        swipeToEnd(rv);
        // Waiting for at least 13 and then asserting exactly 13 after finishRequests shows the
        // next page was added once after the refresh: ten rows, the two remaining questions and
        // the footer.
        waitFor(() -> rv.getAdapter().getItemCount() >= 13);
        finishRequests();
        assertEquals(13, rv.getAdapter().getItemCount());
        // The same adapter object means the rows were appended to the list on screen rather than
        // the list being rebuilt.
        assertSame(shown, rv.getAdapter());
        assertEquals("上拉加载更多", footer(test, 13));
        // Position 12 is the footer; bringing it into view lets the next swipe reach the end
        // again, now with nothing left to load, so the footer switches to the no-more-data text.
        rv.scrollToPosition(12);
        swipeToEnd(rv);
        waitFor(() -> "没有更多数据了".equals(footer(test, 13)));
        // Row 11 is the twelfth question, the last one sent.
        assertEquals("第12题", text(row(rv, 11), R.id.tv_th));

        // The exercises tab has two rows plus the footer, one page only, so reaching its end goes
        // straight to the no-more-data footer.
        View exams = tab(a, 1, ExercisesFragment.class, 3);
        swipeToEnd((RecyclerView) exams.findViewById(R.id.recycler_view));
        waitFor(() -> "没有更多数据了".equals(footer(exams, 3)));
    }

    @Test
    public void heldLessonsEndLoadsTheNextPageInPlace() {
        signIn();
        // Nine extra lessons thirty days back join the held lessons, enough to fill a page of ten
        // with more left for the next page.
        LessonTest.addLessons("复习课", LocalDate.now().minusDays(30) + " 08:00", 9);
        ClassDataActivity held = open(ClassDataActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        RecyclerView rv = list(held.view, R.id.recycler_view, 11);
        // ten lessons a page and the footer; the rest come on the next page, into the same list
        assertEquals(11, rv.getAdapter().getItemCount());
        RecyclerView.Adapter shown = rv.getAdapter();
        // Position 10 is the footer; scrolling there first puts the list at its end so the swipe
        // asks for the next page.
        rv.scrollToPosition(10);
        swipeToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 11);
        assertSame(shown, rv.getAdapter());
    }

    @Test
    public void recreatedLessonStillShowsItsTabs() {
        // A second controller is built from the intent lesson() reached so recreate() can be
        // called on it; tab 3 is shown first so the pager is off its first page when the activity
        // is torn down and rebuilt.
        ActivityController<ClassNameActivity> c = Robolectric.buildActivity(ClassNameActivity.class, lesson().getIntent()).setup();
        tab(c.get(), 3, NamingFragment.class, 2);
        c.recreate();
        ClassNameActivity a = c.get();
        // After recreation each tab must show the same figures and row counts as in
        // heldLessonShowsItsFourStatisticsTabs.
        assertEquals("61.0% 22.0% 17.0%", totals(tab(a, 0, TestFragment.class, 3)));
        assertEquals("58.0% 25.0% 17.0%", totals(tab(a, 1, ExercisesFragment.class, 2)));
        tab(a, 2, AnswerFragment.class, 1);
        tab(a, 3, NamingFragment.class, 2);
    }

    /** Reaching the end of a question's options sets the footer's state and fetches them again. */
    @Test
    public void analysisListReloadsAtItsEnd() throws Exception {
        signIn();
        // Question 3001 of work 1 is opened directly with its extras; its option list has four
        // rows.
        AnalysisActivity a = open(AnalysisActivity.class, Config.ID, "3001", Config.TYPE_TEST, "单选题", Config.WORK_ID, "1");
        RecyclerView rv = list(a.view, R.id.recycler_view, 4);
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        swipeToEnd(rv);
        // Unlike the held lessons, this screen's reload at the end puts a new adapter in place, so
        // the wait is for the adapter object to change.
        waitFor(() -> rv.getAdapter() != shown);
    }

    /** A question the server no longer has (no data in the reply) shows the server's message. */
    @Test
    public void unknownQuestionShowsTheServerMessage() {
        signIn();
        for (Class<? extends Activity> page : Arrays.asList(AnalysisActivity.class, AnswerActivity.class)) {
            // Toasts are cleared each round so the second screen's message cannot be matched by
            // the toast the first one left.
            ShadowToast.reset();
            open(page, Config.ID, "9999", Config.TYPE_TEST, "单选题", Config.WORK_ID, "1");
            waitForToast("题目不存在");
        }
    }

    @Test
    public void heldLessonsAndQuestionStatisticsToastWhenTheServerIsDown() throws IOException {
        signIn();
        // The server is down before any screen opens, so the first request of each screen fails.
        serverDown();
        open(ClassDataActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        waitForToast("网络连接失败");
        // Clearing the toasts makes the second wait depend on the exercise screen's own failure.
        ShadowToast.reset();
        open(ExercisesActivity.class, Config.ID, "3005", Config.TYPE_TEST, "练习", Config.WORK_ID, "2");
        waitForToast("网络连接失败");
    }
}
