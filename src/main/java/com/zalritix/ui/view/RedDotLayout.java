/*
 * FrameLayout that adds its own circular badge TextView in the top-right corner and keeps it above
 * children inflated from XML. setText changes the badge text and setBackground(int) recolours the
 * oval drawable behind it.
 */
package com.zalritix.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标布局：在子视图的右上角显示一个圆形分数角标，默认为主题色，可改成其它颜色（扣分用红色）。
 */
public class RedDotLayout extends FrameLayout {
    private final TextView badge;
    private final GradientDrawable dot = new GradientDrawable();

    public RedDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; the badge is at least 20 dp square with 4 dp of side padding, so short
        // text stays inside a circle.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#4DB6AC"));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(pad * 5);
        badge.setMinHeight(pad * 5);
        badge.setPadding(pad, 0, pad, 0);
        badge.setBackground(dot);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The badge is added in the constructor, before the XML children, so without this it would
        // be drawn under them.
        badge.bringToFront();
    }

    public void setText(String text) {
        badge.setText(text);
    }

    /**
     * Overloads View.setBackground(Drawable) by type; this one changes only the badge's fill
     * colour, not the layout's own background.
     */
    public void setBackground(int color) {
        dot.setColor(color);
    }
}
