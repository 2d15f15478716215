/*
 * Lets a user reset a password by phone number and an SMS code. The code button checks the number,
 * starts a 60-second TimeCount and requests a code. The submit button checks the number, the code
 * and a new password of at least six characters, shows a progress dialog, then posts all three.
 * Both requests run on the RxJava I/O scheduler and deliver callbacks on the main thread. The one
 * timer instance is shared by smsCodeVer, the code request's error path and onDestroy. A reset
 * reply whose code is not "0" opens a confirmation dialog whose right button closes the page.
 */
package com.zalritix.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CodeBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.ui.view.AlertDialogInterface;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 〈忘记密码页〉
 *
 */
public class ForgetPWActivity extends BaseActivity {


    private ImageView delete_phone;
    private TextView sureTv;
    /**
     * Created once in onCreate and restarted on each code request with the same 60 s total and 1 s
     * interval.
     */
    private TimeCount timeCount;
    private TextView countdown_btn;   //验证码按钮视图
    private EditText confirmPwdEt;
    private ImageView deleteConfirPwdIv;

    private EditText phone, verCode;
//一分钟
    private final long millisInFuture = 60000;
    private final long countDownInterval = 1000;  //每秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_forget_pw);
        BaseApplication.getInstance().addActivity(this);
        setPageName("忘记密码");
        // Built before initView assigns countdown_btn, but its callbacks only run after start(),
        // which is reached only from a click once the views exist.
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        initView();
    }

    private void initView() {
        delete_phone = (ImageView) findViewById(R.id.delete_phone);
        delete_phone.setOnClickListener(this);
        sureTv = (TextView) findViewById(R.id.sure);
        sureTv.setOnClickListener(this);
        countdown_btn = (TextView) findViewById(R.id.countdown_btn);
        countdown_btn.setOnClickListener(this);
        deleteConfirPwdIv = (ImageView) findViewById(R.id.delete_confirmpwd);
        deleteConfirPwdIv.setOnClickListener(this);

        phone = (EditText) findViewById(R.id.phone);
        confirmPwdEt = (EditText) findViewById(R.id.confirmpwd);
        verCode = (EditText) findViewById(R.id.verCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete_phone:
                phone.setText("");
                break;
            case R.id.countdown_btn:   //获取验证码
                smsCodeVer();
                break;
            case R.id.delete_confirmpwd:
                confirmPwdEt.setText("");
                break;

            case R.id.sure:   //提交
                savePwd();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty phone,
     * phone not matching Config.MOBILE_REGEX, empty code, then a new password that is empty or
     * shorter than 6 characters ("12345" is refused, "123456" passes). The progress dialog appears
     * only once all checks pass, and the request callbacks dismiss it.
     */
    private void savePwd() {

        String accout = phone.getText().toString();
        String verCodeStr = verCode.getText().toString();
        String surePwd = confirmPwdEt.getText().toString();
        if (TextUtils.isEmpty(accout)) {
            ModuleInterface.getInstance().showToast(this, "手机号码不能为空");
            return;
        }
        if (!StringUtils.regex(Config.MOBILE_REGEX, accout)) {
            ModuleInterface.getInstance().showToast(this, "手机号码格式不正确,请重新输入");
            return;
        }
        if (TextUtils.isEmpty(verCodeStr)) {
            ModuleInterface.getInstance().showToast(this, "手机验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(surePwd) || surePwd.length() < 6) {
            ModuleInterface.getInstance().showToast(this, "请输入至少6位新密码");
            return;
        }
        ModuleInterface.getInstance().showProgressDialog(this);

        resetPassword(accout, verCodeStr, surePwd);


    }

    /**
     * The params map is keyed mobile, code and password. Because callbacks are observed on the
     * main thread, the dialog and toast calls inside them touch the UI from the UI thread.
     */
    private void resetPassword(String accout, String verCodeStr, String surePwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", accout);
        params.put("code", verCodeStr);
        params.put("password", surePwd);
        HttpClient.Builder.getGankIOServer().getRetrievePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error dismisses the dialog shown by savePwd and reports a
                        // connection failure. The page stays open, so the user can submit again.
                        Log.e("aaa", e.getMessage() + "456");
                        ModuleInterface.getInstance().dismissProgressDialog();
                        ModuleInterface.getInstance().showToast(ForgetPWActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.e("aaa", baseBean.getMessage()+"code"+baseBean.getCode());
                        // A reply code of "0" only closes the progress dialog and shows no
                        // message. Any other code closes it and opens the success dialog.
                        if (baseBean.getCode().equals("0"))
                        {
                            ModuleInterface.getInstance().dismissProgressDialog();
                        }else {
                            ModuleInterface.getInstance().dismissProgressDialog();
                    onModifyPageSuccess();
                        }
                    }
                });
    }


    /**
     * The dialog gets an empty left label and a "确定" right label. Only the right callback has a
     * body.
     */
    public void onModifyPageSuccess() {//修改密码参数服务器返回OK
        ModuleInterface.getInstance().showAlertDialog(this, "尊敬的用户您好!,您的密码已经重置成功，请用你的新密码进行登录", "", "确定", new AlertDialogInterface() {//显示提示对话框
            @Override
            public void onLeftClickListener(String text, Object object) {
            }

            @Override
            public void onRightClickListener(String text, Object object) {
                // The Handler is bound to the looper of the thread running this click callback.
                // Posting finish there closes the page after the callback returns, not while it is
                // still running.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ForgetPWActivity.this.finish();//关闭页面
                    }
                });
            }
        });
    }

    /**
     * Applies the same two phone checks as savePwd. A failing number returns before
     * timeCount.start(), so the button stays clickable.
     */
    private void smsCodeVer() {    //验证码发送
        String accout = phone.getText().toString();
        if (TextUtils.isEmpty(accout)) {
            ModuleInterface.getInstance().showToast(this, "手机号码不能为空");
            return;
        }
        if (!StringUtils.regex(Config.MOBILE_REGEX, accout)) {
            ModuleInterface.getInstance().showToast(this, "手机号码格式不正确,请重新输入");
            return;
        }
        // The countdown starts before the request is sent; a failed code request ends it.
        timeCount.start();     //倒计时开始
        getSmsCode(accout);

    }

    /**
     * Only the mobile is sent. The reply is just logged; the code the user types is sent later
     * with the reset request.
     */
    private void getSmsCode(String accout) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", accout);
        HttpClient.Builder.getGankIOServer().getCodeData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CodeBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", e.getMessage() + "456");
                        ModuleInterface.getInstance().showToast(ForgetPWActivity.this, "网络连接失败");
                        // cancel stops further ticks but does not run onFinish by itself. Calling
                        // onFinish directly restores the "重新获取" label and makes the button
                        // clickable again at once.
                        timeCount.cancel();
                        timeCount.onFinish();
                    }

                    @Override
                    public void onNext(BaseBean<CodeBean> code) {
                        Log.e("aaa", code.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not keep updating the button of a destroyed page.
        timeCount.cancel();
    }

    @Override
    public void onBackPressed() {
        // Back only closes this page through closePage; super is not called.
        closePage();
    }

    private void closePage() {
        finish();

    }


    /**
     * Declared as an inner (non-static) class so its callbacks can reach the enclosing activity's
     * countdown_btn.
     */
    class TimeCount extends CountDownTimer {    //验证码倒计时
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            countdown_btn.setText("重新获取");
            countdown_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on every tick, which keeps the button locked for the whole
            // countdown until onFinish releases it.
            countdown_btn.setClickable(false);
            // The division truncates. For example, 45300 ms left shows "倒计时:45秒".
            countdown_btn.setText("倒计时:" + millisUntilFinished / 1000 + "秒");   //毫秒除以1000转成秒


        }
    }

}
