/*
 * Builds a PopupWindow from a layout resource. The Builder only records settings. create()
 * inflates the layout, makes the window at the recorded size, applies the animation style,
 * background and outside-touch flag, and then passes the inflated view to the callback. The
 * callback can wire up the child views before the caller shows the window, because create()
 * returns only after the callback has run.
 */
package com.zalritix.Popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用 PopupWindow，由 Builder 设置布局、宽高、动画和触摸外部关闭；创建时把布局交给 ViewInterface 填充。
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    /**
     * Private, so a window can only come from Builder.create().
     */
    private CommonPopupWindow(View view, int width, int height) {
        super(view, width, height);
    }

    public static class Builder {
        private final Context context;
        /**
         * All of these default to 0. Unless setWidthAndHeight is called, create() builds a window
         * that is 0 by 0.
         */
        private int layoutResId, width, height, animationStyle;
        private boolean outsideTouchable;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // The layout is inflated with no parent, so its root layout parameters are not
            // applied. The window's size comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            popupWindow.setAnimationStyle(animationStyle);
            // a background is what lets touches outside the window close it
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // One flag drives both settings: an outside-touchable window is also focusable, and a
            // window that is not outside-touchable is not focusable.
            popupWindow.setFocusable(outsideTouchable);
            // setViewOnclickListener must be called before create(). The callback is invoked here
            // with no null check.
            listener.getChildView(view, layoutResId);
            return popupWindow;
        }
    }
}
