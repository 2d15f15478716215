/*
 * Custom view that spreads the characters of the string from setIndexStr down its height in equal
 * cells and highlights the one under the finger. onTouchEvent turns the touch's y into a cell
 * index, stores it in touchedIndex and tells the listener about the new character; onDraw reads
 * touchedIndex to pick the highlight colour. Any action other than down or move clears the
 * highlight.
 */
package com.zalritix.ui.adatper.itemAnimator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of index letters. Touching or dragging over a letter reports it once per change.
 */
public class SideBar extends View {
    private String indexStr = "";
    private indexChangeListener listener;
    /**
     * -1 means no letter is touched; it matches no cell in onDraw, so every letter is drawn grey.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface indexChangeListener {
        void indexChanged(String indexStr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Each character of indexStr is one letter of the bar.
     */
    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void setIndexChangeListener(indexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexStr.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height, e.g. 26 letters on a 520 px bar give 20
        // px cells.
        float cell = (float) getHeight() / indexStr.length();
        for (int i = 0; i < indexStr.length(); i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#4DB6AC") : Color.parseColor("#666666"));
            float baseline = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexStr.substring(i, i + 1), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexStr.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The share of the height times the letter count picks the cell: y = 105 on a 520
                // px bar with 26 letters gives 5.25, so index 5.
                int index = (int) (event.getY() / getHeight() * indexStr.length());
                // Dragging above the top or below the bottom gives an index outside the string, so
                // it is held to the first or last letter.
                index = Math.max(0, Math.min(indexStr.length() - 1, index));
                // The listener is called only when the cell changes, so holding or moving within
                // one letter reports it once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.indexChanged(indexStr.substring(index, index + 1));
                    }
                    invalidate();
                }
                return true;
            // Up, cancel and any other action remove the highlight without reporting a letter;
            // true keeps the gesture with this view.
            default:
                touchedIndex = -1;
                invalidate();
                return true;
        }
    }
}
