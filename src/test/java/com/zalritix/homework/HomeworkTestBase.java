package com.zalritix.homework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.AppTestBase;


/** Opens the homework screens as the app starts them and reads what they show. */
abstract class HomeworkTestBase extends AppTestBase {

    /** The texts of the shown text views under the view, laid out as on a phone, joined by "|". */
    static String shown(View root) {
        layout(root, 480, 4000);
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
