/*
 * Fills ClassFragment's four @Bind fields from a view hierarchy and clears them again: bind looks
 * up each id in source through the finder, casts it to the field's type and stores it on target,
 * and unbind sets the same fields back to null.
 */
package com.zalritix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalritix.R;

public class ClassFragment$$ViewBinder<T extends com.zalritix.ui.fragment.ClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description for its error when the id is absent, so a layout
    // lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.center_textview, "field 'center_textview'");
    target.center_textview = finder.castView(view, R.id.center_textview, "field 'center_textview'");
    view = finder.findRequiredView(source, R.id.left_img, "field 'left_img'");
    target.left_img = finder.castView(view, R.id.left_img, "field 'left_img'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.center_textview = null;
    target.left_img = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
