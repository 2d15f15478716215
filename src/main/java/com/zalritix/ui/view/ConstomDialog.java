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
    private TextView tv;
    private TextView tv_ok;
    private TextView tv_cancel;

    public ConstomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.constom_dialog);
        tv = (TextView) findViewById(R.id.tv);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    public void setTv(String text) {
        tv.setText(text);
    }

    public void setOnExitListener(View.OnClickListener listener) {
        tv_ok.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        tv_cancel.setOnClickListener(listener);
    }
}
