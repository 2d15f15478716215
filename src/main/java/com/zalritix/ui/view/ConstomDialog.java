/*
 * Dialog with one text line and two buttons whose click handling the caller attaches. The content
 * is set in the constructor, so the setters can find their views right after construction.
 */
package com.zalritix.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalritix.R;

/**
 * 确认对话框：显示所选项的文字，"确定"与"取消"的点击交给调用方处理。
 */
public class ConstomDialog extends Dialog {

    public ConstomDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.constom_dialog);
    }

    public void setTv(String text) {
        ((TextView) findViewById(R.id.tv)).setText(text);
    }

    /**
     * The listener fully replaces the button's click handling, so closing the dialog is left to
     * it.
     */
    public void setOnExitListener(View.OnClickListener listener) {
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }

    /**
     * Overloads Dialog.setOnCancelListener by parameter type; this one sets the cancel button's
     * click listener, not the dialog's cancel callback.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }
}
