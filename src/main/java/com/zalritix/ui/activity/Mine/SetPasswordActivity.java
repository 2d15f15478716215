/*
 * Password change page whose confirm control runs submitSure, which checks the three fields in
 * order and only then shows a progress dialog and calls modifyPassword. modifyPassword posts the
 * old password as "oldpassword" and the confirmed new one as "password" through the shared HTTP
 * client. It runs on the IO scheduler, with results handled on the main thread. Each of the three
 * clear icons empties its own field.
 */
package com.zalritix.ui.activity.Mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 修改密码页面
 */

public class SetPasswordActivity extends BaseActivity {

    private EditText oldPwdEt,confirmpwd,newPwdEt;
    private TextView sure;
    private ImageView delete_oldpwd,delete_confirmpwd,delete_newpwd;
    /**
     * Kept so the subscriber callbacks can show toasts with the activity as their context.
     */
    private  Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_set_password);//显示加载页面
        context = this;
        BaseApplication.getInstance().addActivity(this);
        setPageName("修改密码");
        initView();
    }

    private void initView() {
        oldPwdEt = (EditText) findViewById(R.id.oldpwd);
        newPwdEt = (EditText) findViewById(R.id.newpwd);
        confirmpwd = (EditText) findViewById(R.id.confirmpwd);
        delete_oldpwd = (ImageView) findViewById(R.id.delete_oldpwd);
        delete_newpwd = (ImageView) findViewById(R.id.delete_newpwd);
        delete_confirmpwd = (ImageView) findViewById(R.id.delete_confirmpwd);
        sure = (TextView) findViewById(R.id.sure);

        // All four controls use this activity as their click listener, and onClick routes them by
        // view id.
        delete_oldpwd.setOnClickListener(this);
        delete_newpwd.setOnClickListener(this);
        delete_confirmpwd.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.delete_confirmpwd:
                confirmpwd.setText("");

                break;
            case R.id.sure:
                submitSure();
                break;
            case R.id.delete_oldpwd:
                oldPwdEt.setText("");

                break;
            case R.id.delete_newpwd:
                newPwdEt.setText("");

                break;
        }
    }

    private void submitSure() {
        String oldPwd = oldPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        String surePwd = confirmpwd.getText().toString();
        // The checks run in this order and stop at the first failure: old password present, new
        // password at least 6 characters, new password different from the old one, and
        // confirmation equal to the new password.
        if(TextUtils.isEmpty(oldPwd)){
            ModuleInterface.getInstance().showToast(this,"请输入原始密码");
        }else if(!TextUtils.isEmpty(newPwd) && newPwd.length()>=6){
            if(oldPwd.equals(newPwd)){
                ModuleInterface.getInstance().showToast(this,"新密码不能与旧密码相同");
            }else if(!newPwd.equals(surePwd)){
                ModuleInterface.getInstance().showToast(this,"确认密码须与新密码相同");
            }else{
                ModuleInterface.getInstance().showProgressDialog(this);
                // The confirmation is sent as the new password, which is valid because it equals
                // newPwd once the checks above pass.
                modifyPassword(oldPwd,surePwd);
            }
        }else{
            ModuleInterface.getInstance().showToast(this,"请输入至少6位新密码");
        }

    }

    private void modifyPassword(String oldPwd,String surePwd) {
        Map<String, String> params = new HashMap<>();
        params.put("oldpassword",oldPwd);
        params.put("password",surePwd);
        HttpClient.Builder.getGankIOServer().editPassword(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed in onNext and onError instead of here.
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends without onNext, so the dialog is dismissed here
                        // and a network failure toast is shown.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "456");
                        ModuleInterface.getInstance().showToast(context, "网络连接失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.e("aaa", baseBean.getMessage());
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // A code of "0" shows the message and keeps the page open. Any other code
                        // shows the message and closes the page.
                        if (baseBean.getCode().equals("0")) {
                            ModuleInterface.getInstance().showToast(context, baseBean.getMessage());
                        } else {
                            ModuleInterface.getInstance().showToast(context, baseBean.getMessage());
                            finish();
                        }
                    }

                });
    }
}
