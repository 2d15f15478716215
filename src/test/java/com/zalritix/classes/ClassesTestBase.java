package com.zalritix.classes;


import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalritix.AppTestBase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** Drives the class and lesson screens by their views. Class 101 of teacher 1 is 三年级二班. */
abstract class ClassesTestBase extends AppTestBase {
    static final String CLASS_ID = "101";

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the list shows at least n rows besides a load-more footer, and lays it out. */
    static RecyclerView list(View root, int id, int n) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        layout(rv, 480, 800);
        return rv;
    }

    /** What a finger swipe that comes to rest at the end of the list reports to its listeners. */
    @SuppressWarnings("unchecked")
    static void swipeToEnd(RecyclerView rv) throws Exception {
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        for (RecyclerView.OnScrollListener l : (List<RecyclerView.OnScrollListener>) f.get(rv)) {
            l.onScrolled(rv, 0, 10);
            l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
