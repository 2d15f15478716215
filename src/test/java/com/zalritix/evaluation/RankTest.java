/*
 * Robolectric tests of the class leaderboard, opened directly with a class id. The top three names
 * fill the podium views while the list keeps a row for every student, with its first three rows
 * hidden, so visible rows start at fourth place. Other tests cover a two-student class, an unknown
 * class and a server failure.
 */
package com.zalritix.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.RankActivity;

import org.junit.Test;

import java.io.IOException;

/** The class leaderboard, by evaluation points; nothing in the app opens it. */
public class RankTest extends EvaluationTestBase {

    @Test
    public void podiumHoldsTheFirstThreeAndRowsStartAtTheFourth() {
        signIn();
        RankActivity a = open(RankActivity.class, new Intent().putExtra(Config.EXAM_GROUP_ID, CLASS_ID));
        RecyclerView rv = list(a.view, R.id.recycler_view, 6);
        // points: 张伟 4, 陈杰 3, 李娜 1, 刘洋 0, 安琪 0, 王芳 -2
        assertEquals("张伟", text(a.view, R.id.tv_one_name));
        assertEquals("陈杰", text(a.view, R.id.tv_two_name));
        assertEquals("李娜", text(a.view, R.id.tv_th_name));
        // The podium students keep rows 0 to 2 but these take no space: row 0 is gone and row 2
        // has no height, so 刘洋 at row 3 shows as 4th.
        assertEquals(View.GONE, row(rv, 0).getVisibility());
        assertEquals(0, row(rv, 2).getHeight());
        assertEquals("刘洋", text(row(rv, 3), R.id.class_name));
        assertEquals("4th", text(row(rv, 3), R.id.left_img));
        assertEquals("0积分", text(row(rv, 3), R.id.tv_type));
        assertEquals("-2积分", text(row(rv, 5), R.id.tv_type));
    }

    @Test
    public void aClassOfTwoFillsTwoPlacesOfThePodium() {
        signIn();
        RankActivity a = open(RankActivity.class, new Intent().putExtra(Config.EXAM_GROUP_ID, "104"));
        list(a.view, R.id.recycler_view, 2);
        // Class 104 has two students, so only the first two podium places are filled.
        assertEquals("钱多 许诺", text(a.view, R.id.tv_one_name) + " " + text(a.view, R.id.tv_two_name));
    }

    @Test
    public void anUnknownClassShowsTheServersMessage() {
        signIn();
        RankActivity a = open(RankActivity.class, new Intent().putExtra(Config.EXAM_GROUP_ID, "999"));
        waitForToast("班级不存在");
        // For the unknown class the server's message shows and no adapter is ever set.
        assertNull(((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void rankToastsWhenTheServerIsDown() throws IOException {
        signIn();
        serverDown();
        open(RankActivity.class, new Intent().putExtra(Config.EXAM_GROUP_ID, CLASS_ID));
        waitForToast("网络连接失败");
    }
}
