// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written from the app's calls.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Bottom bar of equal-width tabs, each an icon over its title; the selected one uses its checked icon and colour. */
public class PageBottomTabLayout extends LinearLayout {
    private final List<int[]> items = new ArrayList<>(); // drawable, checkedDrawable, checkedColor

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    void showSelected(int index) {
        for (int i = 0; i < items.size(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            int[] item = items.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? item[1] : item[0]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? item[2] : Color.GRAY);
        }
    }

    public class MaterialBuilder {
        private NavigationController controller;

        public MaterialBuilder addItem(int drawable, int checkedDrawable, String title, int checkedColor) {
            final int index = items.size();
            items.add(new int[]{drawable, checkedDrawable, checkedColor});
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            tab.addView(icon, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setText(title);
            tab.addView(text);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.setSelect(index);
                }
            });
            PageBottomTabLayout.this.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            return this;
        }

        public NavigationController build() {
            controller = new NavigationController(PageBottomTabLayout.this);
            return controller;
        }
    }
}
