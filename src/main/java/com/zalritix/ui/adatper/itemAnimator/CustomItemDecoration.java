/*
 * Draws a grey band holding the initial above each row that starts a new initial in the list given
 * to setDatas. getItemOffsets reserves the band's height above such a row and onDraw paints into
 * that space; both decide through isTitle on the adapter position. The list must therefore be in
 * the adapter's order, and setDatas has to run before the RecyclerView lays out, since isTitle
 * reads mBeans without a null check.
 */
package com.zalritix.ui.adatper.itemAnimator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zalritix.bean.EvaluateItemList;

import java.util.List;

/**
 * Draws a header with the initial above the first student of each initial.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private List<EvaluateItemList> mBeans;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPadding;

    public CustomItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Both sizes are dp converted to pixels: a 28 dp band and a 16 dp text inset, e.g. 56 px
        // and 32 px at density 2.
        mTitleHeight = (int) (28 * density);
        mPadding = (int) (16 * density);
        mBgPaint.setColor(Color.parseColor("#EEEEEE"));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(14 * density);
    }

    /**
     * The list must be in the order the adapter shows it. tags are its initials and are not needed.
     */
    public void setDatas(List<EvaluateItemList> beans, String tags) {
        this.mBeans = beans;
    }

    private boolean isTitle(int position) {
        // getChildAdapterPosition gives NO_POSITION (-1) for a view whose adapter position is
        // unknown, such as one being removed, and that must not index the list.
        if (position < 0) {
            return false;
        }
        String initial = mBeans.get(position).getInitial();
        // A row heads a group when its initial is non-empty and either it is row 0 or its initial
        // differs from the previous row's; initials "A", "A", "B" give headers at positions 0 and
        // 2, and rows with an empty initial never get one.
        return !TextUtils.isEmpty(initial) && (position == 0 || !initial.equals(mBeans.get(position - 1).getInitial()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top inset is set, which pushes a header row down by the band height and leaves
        // room for onDraw to paint above it.
        outRect.set(0, isTitle(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isTitle(position)) {
                // The band ends at the top of the child's margin and reaches up by mTitleHeight,
                // exactly covering the inset given in getItemOffsets.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mBgPaint);
                // Centres the text in the band: ascent is negative, so subtracting half of descent
                // plus ascent moves the baseline below the band's middle by half the text height.
                float baseline = bottom - mTitleHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                c.drawText(mBeans.get(position).getInitial(), parent.getPaddingLeft() + mPadding, baseline, mTextPaint);
            }
        }
    }
}
