/*
 * Extends DefaultItemAnimator with its own add and remove animations that move a row's
 * translationX between minus the RecyclerView's width and zero; moves and changes fall through to
 * the parent. Each running slide is kept in mSliding, which isRunning and endAnimations read
 * together with the parent's state. The end callback of each slide reports the finish to
 * RecyclerView and, once neither a slide nor a parent animation remains, reports that all
 * animations are done.
 */
package com.zalritix.ui.adatper.itemAnimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Added rows slide in from the left edge, removed rows slide out to it; moves and changes animate
 * as by default.
 */
public class SlideInOutLeftItemAnimator extends DefaultItemAnimator {
    private final RecyclerView mRecyclerView;
    /**
     * A holder is added when its slide starts and removed in its end callback.
     */
    private final List<RecyclerView.ViewHolder> mSliding = new ArrayList<>();

    public SlideInOutLeftItemAnimator(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The new row is placed one list-width to the left before sliding to 0, so it enters from
        // off screen.
        holder.itemView.setTranslationX(-mRecyclerView.getWidth());
        slide(holder, 0, false);
        // False tells RecyclerView no later runPendingAnimations pass is needed for this holder,
        // because the slide has already started.
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        slide(holder, -mRecyclerView.getWidth(), true);
        return false;
    }

    /**
     * Removal slides to minus the width and addition to zero, each with the duration the animator
     * holds for that kind.
     */
    private void slide(final RecyclerView.ViewHolder holder, float toX, final boolean remove) {
        mSliding.add(holder);
        if (remove) {
            dispatchRemoveStarting(holder);
        } else {
            dispatchAddStarting(holder);
        }
        holder.itemView.animate().translationX(toX).setDuration(remove ? getRemoveDuration() : getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared first so a later animation on the same view does
                        // not run this callback again; resetting translationX lets a recycled view
                        // appear in place when it is reused.
                        holder.itemView.animate().setListener(null);
                        holder.itemView.setTranslationX(0);
                        mSliding.remove(holder);
                        if (remove) {
                            dispatchRemoveFinished(holder);
                        } else {
                            dispatchAddFinished(holder);
                        }
                        // Checked after the holder left mSliding, so only when no slide and no
                        // parent animation is left are all animations reported finished.
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                }).start();
    }

    /**
     * animateAdd and animateRemove call this first, so a holder still sliding is finished and
     * reported before a new slide starts on it; the parent then ends its own animations for that
     * holder.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // cancelling runs onAnimationEnd above, which finishes a slide
        item.itemView.animate().cancel();
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // A copy is iterated because each cancel runs the end callback, which removes its holder
        // from mSliding.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mSliding)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !mSliding.isEmpty() || super.isRunning();
    }
}
