/*
 * Robolectric tests for the class timetable: listing lessons, adding and editing one through the
 * arrange screens and the answers editor, and paging the list. Robolectric does not hand activity
 * results back by itself, so returnTo passes a finished screen's result code and intent to the
 * screen that started it. The answer helper adds rows to an answers editor and ticks one radio per
 * row, with 0 leaving a row unset. Some checks read the server through the app's own HTTP client
 * instead of the screen. addLessons uses the same client to seed lessons before a screen opens.
 */
package com.zalritix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.bean.CourseListBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.AddViewActivity;
import com.zalritix.ui.activity.classPage.ArrangeActivity;
import com.zalritix.ui.activity.classPage.CourseListActivity;
import com.zalritix.ui.activity.classPage.EditAddViewActivity;
import com.zalritix.ui.activity.classPage.EditArrangeActivity;
import com.zalritix.ui.activity.classPage.HallSurveyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The timetable, adding and editing a lesson, the answers editor. */
public class LessonTest extends AppTestBase {

    /**
     * Signs in first, then opens the timetable for class 101 with the class id under
     * Config.EXAM_GROUP_ID.
     */
    private static CourseListActivity timetable() {
        signIn();
        return open(CourseListActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
    }

    /** Hands the result the screen finished with back to the screen that started it. */
    private static void returnTo(Activity caller, Activity screen) {
        // The result is read only once the screen is finishing; receiveResult matches the caller's
        // pending request by the intent the screen was started with.
        waitFor(screen::isFinishing);
        ShadowActivity s = shadowOf(screen);
        shadowOf(caller).receiveResult(screen.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    /** Adds rows and picks the answers, radio ids in the order of the rows. */
    private static void answer(Activity editor, int... radios) {
        RecyclerView rv = (RecyclerView) editor.findViewById(R.id.recycler_view);
        // Counting the rows before adding lets the helper work on an editor that already has rows,
        // such as one opened for a lesson with three answers.
        int first = rv.getAdapter().getItemCount();
        for (int i = 0; i < radios.length; i++) {
            editor.findViewById(R.id.tv_addView).performClick();
        }
        // The list is looked up again once it shows the old rows plus the new ones, so the radios
        // clicked are in rows already bound.
        rv = list(editor.getWindow().getDecorView(), R.id.recycler_view, first + radios.length);
        for (int i = 0; i < radios.length; i++) {
            // A 0 leaves that row without an answer: answer(a, R.id.rb_b, 0) adds two rows and
            // sets only the first.
            if (radios[i] != 0) {
                row(rv, first + i).findViewById(radios[i]).performClick();
            }
        }
    }

    /** Adds n lessons named name1 to nameN, all at that time, to class 101 through the app's client. */
    static void addLessons(String name, String startTime, int n) {
        // One map serves every request and only course_name changes, so each lesson gets the same
        // class, time and the single answer A.
        Map<String, String> p = new HashMap<>();
        p.put("group_id", CLASS_ID);
        p.put("start_time", startTime);
        p.put("examnumber", "A");
        for (int i = 1; i <= n; i++) {
            p.put("course_name", name + i);
            // Each add blocks until its reply, so all n lessons exist before the caller opens a
            // screen.
            HttpClient.Builder.getGankIOServer().getAddCourse(p).toBlocking().first();
        }
    }

    /** Lays the list out shorter than its rows and scrolls it to its end, which loads the next page. */
    private static void scrollToEnd(RecyclerView rv) {
        // A 300-pixel-high layout makes the list shorter than its rows, so the 2000-pixel smooth
        // scroll has room to move and ends at the bottom; idleFor gives the scroll time to run.
        layout(rv, 480, 300);
        rv.smoothScrollBy(0, 2000);
        idleFor(3000);
    }

    private static List<String> answersOfFirstLesson() {
        Map<String, String> p = new HashMap<>();
        p.put("teacher_id", "1");
        p.put("group_id", CLASS_ID);
        // Reads the stored answers of the first lesson in class 101 straight from the server, so
        // the test checks what was saved rather than what a screen shows.
        CourseListBean first = HttpClient.Builder.getGankIOServer().getCourseList(p).toBlocking().first()
                .getData().getCourseList().get(0);
        return first.getExamnum();
    }

    @Test
    public void timetableListsTheLessons() {
        // Four rows are three lessons and the footer: after eight more are added the list ends
        // with eleven lessons and the footer.
        RecyclerView rv = list(timetable().view, R.id.recycler_view, 4);
        assertEquals("分数的初步认识", text(row(rv, 0), R.id.class_name));
        assertEquals("编号: 201", text(row(rv, 0), R.id.tv_number));
        // Only the start of the time is checked, as the seeded lesson's date moves with the
        // current day.
        assertTrue(text(row(rv, 0), R.id.time_class).startsWith("上课时间: 20"));
        assertEquals("堂测数量: 3", text(row(rv, 0), R.id.number_class));
    }

    @Test
    public void addLessonWithNameTimeAndAnswersThenItIsListed() {
        CourseListActivity list = timetable();
        list(list.view, R.id.recycler_view, 4);
        list.findViewById(R.id.submit_tv).performClick();
        ArrangeActivity a = follow(list, ArrangeActivity.class);

        a.findViewById(R.id.ll_et_className).performClick();
        // The name dialog is taken as the latest one shown; its second button confirms the typed
        // name, and the field is waited on before the next step.
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.editText)).setText("认识钟表");
        name.findViewById(R.id.dialog_btn2).performClick();
        waitFor(() -> "认识钟表".equals(text(a, R.id.et_className)));

        a.findViewById(R.id.ll_classTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2030);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(6);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.np_minute)).setValue(30);
        // The pickers give 2030, 6, 1, 9 and 30, and the field shows them zero-padded as
        // 2030-06-01 09:30.
        picker.findViewById(R.id.tv_select).performClick();
        assertEquals("2030-06-01 09:30", text(a, R.id.et_classTime));

        a.findViewById(R.id.ll_classNumber).performClick();
        AddViewActivity answers = follow(a, AddViewActivity.class);
        // Two rows are answered A and C, so once the editor's result is handed back the count
        // shows 2.
        answer(answers, R.id.rb_a, R.id.rb_c);
        answers.findViewById(R.id.tv_Preservation).performClick();
        returnTo(a, answers);
        assertEquals("2", text(a, R.id.et_classNumber));

        a.findViewById(R.id.tv_Preservation).performClick();
        // The save finishes the arrange screen and its result reaches the timetable, which then
        // shows five rows with the new lesson at row 3, after the three seeded ones.
        returnTo(list, a);
        RecyclerView rv = list(list.view, R.id.recycler_view, 5);
        assertEquals("认识钟表", text(row(rv, 3), R.id.class_name));
        assertEquals("上课时间: 2030-06-01 09:30", text(row(rv, 3), R.id.time_class));
        assertEquals("堂测数量: 2", text(row(rv, 3), R.id.number_class));
    }

    @Test
    public void lessonWithoutNameIsRefused() {
        signIn();
        ArrangeActivity a = open(ArrangeActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        // Saving without a name shows the toast and leaves the screen open, as isFinishing being
        // false confirms.
        a.findViewById(R.id.tv_Preservation).performClick();
        assertEquals("请输入课程名称", lastToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void answersWithARowLeftUnsetAreRefused() {
        AddViewActivity a = open(AddViewActivity.class);
        // The second row gets no radio, so the save is refused; the expected toast starts with a
        // space and must match exactly.
        answer(a, R.id.rb_b, 0);
        a.findViewById(R.id.tv_Preservation).performClick();
        assertEquals(" 设置答案不能为空", lastToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void answersStopAtFifteenRows() {
        AddViewActivity a = open(AddViewActivity.class);
        // Sixteen taps: the first fifteen add rows and the sixteenth is refused with the toast.
        for (int i = 0; i < 16; i++) {
            a.findViewById(R.id.tv_addView).performClick();
        }
        assertEquals(15, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(" 最多可以布置15道堂测", lastToast());
    }

    @Test
    public void editLessonAnswersThenTheChangeIsListed() {
        CourseListActivity list = timetable();
        RecyclerView rv = list(list.view, R.id.recycler_view, 4);
        // Row 0 is lesson 201, whose answers are A, C and B; the edit screen opens with its name
        // and a count of 3.
        row(rv, 0).performClick();
        EditArrangeActivity a = follow(list, EditArrangeActivity.class);
        assertEquals("分数的初步认识", text(a, R.id.et_className));
        assertEquals("3", text(a, R.id.et_classNumber));
        assertEquals("完成编辑", text(a, R.id.tv_Preservation));

        a.findViewById(R.id.ll_classNumber).performClick();
        EditAddViewActivity answers = follow(a, EditAddViewActivity.class);
        // The editor already holds three rows, so answer adds a fourth at index 3 with D, and the
        // count becomes 4.
        answer(answers, R.id.rb_d);
        answers.findViewById(R.id.tv_Preservation).performClick();
        returnTo(a, answers);
        assertEquals("4", text(a, R.id.et_classNumber));

        a.findViewById(R.id.tv_Preservation).performClick();
        returnTo(list, a);
        // The timetable reloads after the edit, so its row is waited on; the server must then hold
        // A, C, B, D in that order.
        waitFor(() -> "堂测数量: 4".equals(text(row(list(list.view, R.id.recycler_view, 4), 0), R.id.number_class)));
        assertEquals(Arrays.asList("A", "C", "B", "D"), answersOfFirstLesson());
    }

    @Test
    public void answersEditorInTheFrameReturnsTheKey() {
        HallSurveyActivity a = open(HallSurveyActivity.class);
        assertEquals("排课", text(a, R.id.title_name_txt));
        // Answers B and E give the text B,E, with a comma after each answer, 2 as the number of
        // answers and result code 1.
        answer(a, R.id.rb_b, R.id.rb_e);
        a.findViewById(R.id.tv_Preservation).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("B,E,", shadowOf(a).getResultIntent().getStringExtra(Config.ALL_ANSWER));
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra(Config.NUMBER_ANSWER, 0));
    }

    @Test
    public void answersEditorReopensWithTheAnswersLastSet() {
        CourseListActivity list = timetable();
        row(list(list.view, R.id.recycler_view, 4), 0).performClick();
        EditArrangeActivity a = follow(list, EditArrangeActivity.class);
        a.findViewById(R.id.ll_classNumber).performClick();
        EditAddViewActivity answers = follow(a, EditAddViewActivity.class);
        answer(answers, R.id.rb_d);
        answers.findViewById(R.id.tv_Preservation).performClick();
        returnTo(a, answers);
        // Tapping the count again starts the editor with the answers just set, passed as a string
        // list under Config.EXAMNUM_NUMBER.
        a.findViewById(R.id.ll_classNumber).performClick();
        assertEquals(Arrays.asList("A", "C", "B", "D"), waitForStarted(a).getExtras().getStringArrayList(Config.EXAMNUM_NUMBER));
    }

    @Test
    public void timetableEndLoadsTheNextPageOnceInPlace() {
        signIn();
        // Three seeded lessons plus eight make eleven: ten on the first page and the footer give
        // 11 rows, and the eleventh lesson comes on the next page.
        addLessons("认识钟表", "2030-06-01 09:30", 8);
        CourseListActivity list = open(CourseListActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        RecyclerView rv = list(list.view, R.id.recycler_view, 11);
        // a refresh builds the list a second time
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // ten lessons a page and the footer; the eleventh comes on the next page, once
        scrollToEnd(rv);
        // Waiting for at least 12 and then asserting exactly 12 after finishRequests shows the
        // page was appended once, even though the refresh built the list a second time.
        waitFor(() -> rv.getAdapter().getItemCount() >= 12);
        finishRequests();
        assertEquals(12, rv.getAdapter().getItemCount());
        // appended in place: the list stays scrolled where it was
        layout(rv, 480, 300);
        assertTrue(rv.computeVerticalScrollOffset() > 0);
        // Rows 0 to 2 are the seeded lessons and rows 3 to 10 are 认识钟表1 to 认识钟表8, so row 10 is the
        // last one added.
        assertEquals("认识钟表8", text(row(list(list.view, R.id.recycler_view, 12), 10), R.id.class_name));
    }

    @Test
    public void timetableToastsWhenTheServerIsDown() throws IOException {
        signIn();
        // With the server down the timetable's first load fails and shows the network failure
        // toast.
        serverDown();
        open(CourseListActivity.class, Config.EXAM_GROUP_ID, CLASS_ID);
        waitForToast("网络连接失败");
    }
}
