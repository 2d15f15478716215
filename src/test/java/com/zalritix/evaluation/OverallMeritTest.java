/*
 * Robolectric tests of a student's score report, reached by tapping the left title button of the
 * comment page. The report opens on this week, and switching to today reloads the pie chart, the
 * counts and the grid.
 */
package com.zalritix.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.ui.activity.classPage.CommentActivity;
import com.zalritix.ui.activity.classPage.OverallMeritActivity;

import org.junit.Test;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

/** A student's score report for a period, opened from the comment page's title bar. */
public class OverallMeritTest extends EvaluationTestBase {

    static OverallMeritActivity report(int student) {
        CommentActivity c = comment(student);
        TextView button = (TextView) c.findViewById(R.id.lefttBtn);
        // Row 0 of the students list is the whole class, so its button reads as a class report;
        // other rows read as a student report.
        assertEquals(student == 0 ? "班级报表" : "学生报表", button.getText().toString());
        button.performClick();
        return follow(c, OverallMeritActivity.class);
    }

    @Test
    public void reportStartsWithThisWeekAndReloadsForToday() {
        OverallMeritActivity a = report(ZHANG_WEI);
        assertTrue(((RadioButton) a.findViewById(R.id.mHomeFindRb)).isChecked());
        waitFor(() -> text(a, R.id.tv_dp).startsWith("点评记录("));
        PieChartView pie = (PieChartView) a.findViewById(R.id.pie_chart);
        PieChartData week = pie.getPieChartData();
        assertEquals("本周得分", String.valueOf(week.getCenterText2()));

        // today 张伟 got 积极发言 +2 and 上课走神 -1
        a.findViewById(R.id.mHomeHomeRb).performClick();
        // Waiting for a new PieChartData object shows today's data has replaced the week's.
        waitFor(() -> pie.getPieChartData() != week);
        assertEquals("点评记录(2条)", text(a, R.id.tv_dp));
        assertEquals("2分", text(a, R.id.tv_jia_num));
        assertEquals("1分", text(a, R.id.tv_jian_num));
        PieChartData data = pie.getPieChartData();
        // The centre shows the net score, plus 2 minus 1 gives 1; two slices, the first worth 2,
        // and two grid items follow.
        assertEquals("1", String.valueOf(data.getCenterText1()));
        assertEquals("今日得分", String.valueOf(data.getCenterText2()));
        assertEquals(2, data.getValues().size());
        assertEquals(2f, data.getValues().get(0).getValue(), 0f);
        GridView grid = (GridView) a.findViewById(R.id.gridView_one);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
