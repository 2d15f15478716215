/*
 * Feedback form whose submit button reads the text field and, when it is not empty, shows a
 * progress dialog and posts the text as "content" through the shared HTTP client. The request runs
 * on the IO scheduler and its result is handled on the main thread. There the dialog is dismissed
 * on completion or on error, and the server's message or a network failure notice is shown as a
 * toast.
 */
package com.zalritix.ui.activity.Mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈
 */

public class OpinionActivity extends BaseActivity {

    private EditText et_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_opinion);//显示加载页面
        BaseApplication.getInstance().addActivity(this);
        setPageName("意见反馈");
        initView();
    }

    private void initView() {
        et_context = (EditText) findViewById(R.id.et_context);
        // The activity itself handles the submit click, so the case in onClick must use the same
        // view id.
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                String content = et_context.getText().toString();
                // An empty string blocks the request and shows "内容不能为空". Whitespace-only text is
                // not empty, so it is sent.
                if (!content.isEmpty()) {
                    ModuleInterface.getInstance().showProgressDialog(this);
                    submitContent();
                } else {
                    ModuleInterface.getInstance().showToast(this, "内容不能为空");
                }

                break;
        }

    }

    private void submitContent() {
        Map<String, String> params = new HashMap<>();
        // Reads the field again instead of reusing the value checked in onClick, so the text sent
        // is whatever the field holds at this moment.
        params.put("content", et_context.getText().toString());
        HttpClient.Builder.getGankIOServer().setOpinion(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends without onCompleted, so the dialog must also be
                        // dismissed here.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "456");
                        ModuleInterface.getInstance().showToast(OpinionActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.e("aaa", baseBean.getMessage());

                        // A code of "0" shows the message and keeps the page open. Any other code
                        // shows the message and closes the page.
                        if (baseBean.getCode().equals("0")) {
                            ModuleInterface.getInstance().showToast(OpinionActivity.this, baseBean.getMessage());
                        } else {
                            ModuleInterface.getInstance().showToast(OpinionActivity.this, baseBean.getMessage());
                            finish();
                        }
                    }

                });


    }
}
