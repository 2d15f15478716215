/*
 * Walks one text comment from start to end. The comment page for 张伟 is switched to its second tab,
 * and the second tag of the first category is tapped. The dialog is confirmed with
 * ScoreTest.confirm, and the comment history page is then opened directly with extras built by the
 * test, to find the new comment in the first row.
 */
package com.zalritix.evaluation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.ui.activity.classPage.CommentActivity;
import com.zalritix.ui.activity.classPage.CommentListActivity;
import com.zalritix.ui.fragment.TextCommentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A text comment from the "文字点评" tab is confirmed and stored. */
public class TextCommentTest extends EvaluationTestBase {

    @Test
    public void aConfirmedTagIsStoredAsAComment() {
        CommentActivity c = comment(ZHANG_WEI);
        TabLayout.Tab tab = ((TabLayout) c.findViewById(R.id.tabLayout)).getTabAt(1);
        assertEquals("文字点评", tab.getText().toString());
        tab.select();
        // Selecting tab 1 also moves the ViewPager to page 1, so the tabs and the pager stay
        // linked.
        assertEquals(1, ((ViewPager) c.findViewById(R.id.viewPager)).getCurrentItem());

        RecyclerView rv = list(page(c, TextCommentFragment.class), R.id.recycler_view, 2);
        assertEquals("表扬", text(row(rv, 0), R.id.tv_name));
        ViewGroup tags = (ViewGroup) row(rv, 0).findViewById(R.id.flow_layout);
        assertEquals(2, tags.getChildCount());
        // The second of the two tags under 表扬 opens a dialog showing that tag's full text.
        tags.getChildAt(1).performClick();
        assertEquals("进步很大，值得表扬", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv));
        // The same confirm helper works here because it acts on whatever dialog is newest.
        ScoreTest.confirm(true);
        follow(c, ClassEvaluateActivity.class);
        assertEquals("点评成功", lastToast());

        // today's history of 张伟, as the score report opens it, starts with the new comment
        CommentListActivity history = open(CommentListActivity.class, new Intent().putExtra(Config.ID, "1001")
                .putExtra(Config.GROUP_ID, CLASS_ID).putExtra(Config.DATE, "1").putExtra(Config.TYPE_PAGE, 0));
        // ID 1001 identifies 张伟, as the row's author line confirms.
        RecyclerView rows = list(history.view, R.id.rv, 1);
        assertEquals("进步很大，值得表扬", text(row(rows, 0), R.id.tv_context));
        assertEquals("由王老师点评张伟", text(row(rows, 0), R.id.tv_context_th));
    }
}
