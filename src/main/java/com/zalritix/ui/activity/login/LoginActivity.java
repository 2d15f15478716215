/*
 * Signs a user in with a phone number and password, and links to the password-reset page.
 * submitLogin checks the fields, then loginHome posts them on the RxJava I/O scheduler and handles
 * the reply on the main thread. A reply with code "0" shows the server message as a toast.
 * Otherwise, when data is present, the token, teacher id, mobile, name, sex, subject name and face
 * URL are saved to preferences, and the home page replaces this one.
 */
package com.zalritix.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Loginbean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.HomeActivity;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;
import com.zalritix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 〈登录〉
 *
 */
public class LoginActivity extends BaseActivity {

    private EditText accountEt;
    private EditText passwordEt;
    private TextView login_submit_tv;  //提交按钮
    private Context context;
    private LinearLayout loginbysms_submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        context = this;
    }

    private void initView() {
        login_submit_tv = (TextView) findViewById(R.id.login_submit_tv);
        login_submit_tv.setOnClickListener(this);
        loginbysms_submit_tv = (LinearLayout) findViewById(R.id.loginbysms_submit_tv);
        loginbysms_submit_tv.setOnClickListener(this);
        accountEt = (EditText) findViewById(R.id.login_account_et);
        passwordEt = (EditText) findViewById(R.id.login_password_et);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_submit_tv:
                submitLogin();
                break;
            case R.id.loginbysms_submit_tv:   //忘记密码按钮
                goForgetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty account, password empty or shorter
     * than 6 characters, then account not matching Config.MOBILE_REGEX. Because the format check
     * comes last, a malformed number with a 4-character password reports the password error first.
     */
    private void submitLogin() {   //提交登录
        String accout = accountEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(accout)) {
            ModuleInterface.getInstance().showToast(this, "账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ModuleInterface.getInstance().showToast(this, "请输入至少6位密码");
            return;
        }

        if (!StringUtils.regex(Config.MOBILE_REGEX, accout)) {
            ModuleInterface.getInstance().showToast(this, "手机号码格式不正确,请重新输入");
            return;
        }

        loginHome(accout, password);
    }


    /**
     * The map sends only mobile and password. This path shows no progress dialog, so the only
     * feedback is the toast or the page change in the callbacks.
     */
    private void loginHome(String accout, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", accout);
        params.put("password", password);

        HttpClient.Builder.getGankIOServer().getLonginData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Loginbean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; nothing is saved and the page stays
                        // open.
                        Log.e("aaa", e.getMessage() + "456");
                        ModuleInterface.getInstance().showToast(LoginActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(BaseBean<Loginbean> loginbeanBaseBean) {
                        Log.e("aaa", loginbeanBaseBean.getMessage());
                        // Data is read before the code check. A non-"0" code with null data falls
                        // through both branches and shows nothing.
                        Loginbean loginbean = loginbeanBaseBean.getData();
                        if (loginbeanBaseBean.getCode().equals("0")) {
                            ModuleInterface.getInstance().showToast(LoginActivity.this, loginbeanBaseBean.getMessage());
                        } else if (loginbean != null) {
                            // Sex is stored with saveInt; every other value is stored with
                            // saveString under its Config key.
                            PrefrenceUtils.saveString(LoginActivity.this, Config.ACCESS_TOKEN, loginbean.getAccess_token());
                            PrefrenceUtils.saveString(LoginActivity.this, Config.TEACHER_ID, loginbean.getTeacher_id());
                            PrefrenceUtils.saveString(LoginActivity.this, Config.USER_MOBILE, loginbean.getMobile());
                            PrefrenceUtils.saveString(LoginActivity.this, Config.USER_NAME, loginbean.getTeacher_name());
                            PrefrenceUtils.saveInt(LoginActivity.this, Config.USER_SEX, loginbean.getSex());
                            PrefrenceUtils.saveString(LoginActivity.this, Config.SUBJCECT_NAME, loginbean.getSubject_name());
                            PrefrenceUtils.saveString(LoginActivity.this, Config.FACE_URL, loginbean.getFace_url());
                            goHome();
                        }

                    }
                });

    }

    /**
     * Finishing after starting HomeActivity removes login from the back stack, so Back from home
     * does not return here.
     */
    private void goHome() {
        ModuleInterface.getInstance().startActivity(this, HomeActivity.class, null);
        finish();
    }

    /**
     * Login is not finished here. It stays beneath the reset page, and closing that page returns
     * to it.
     */
    private void goForgetPassword() {   //跳转到忘记密码页
        ModuleInterface.getInstance().startActivity(this, ForgetPWActivity.class, null);
    }
}
