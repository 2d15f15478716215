/*
 * Settings page that shows the saved mobile number and routes taps on its rows to other pages
 * through ModuleInterface. The logout control clears the saved preferences and then opens the
 * login page.
 */
package com.zalritix.ui.activity.Mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.login.LoginActivity;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {


    private TextView tv_mobile;
    private TextView login_submit_tv;
    /**
     * Row containers whose clicks are handled in onClick by view id.
     */
    private RelativeLayout notice_relative,setting_relatives,opinion_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_setting);//显示加载页面
        BaseApplication.getInstance().addActivity(this);
        setPageName("设置");
        initView();
    }

    private void initView() {
        login_submit_tv = (TextView) findViewById(R.id.login_submit_tv);
        notice_relative = (RelativeLayout) findViewById(R.id.notice_relative);
        setting_relatives = (RelativeLayout) findViewById(R.id.setting_relatives);
        opinion_relative = (RelativeLayout) findViewById(R.id.opinion_relative);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        notice_relative.setOnClickListener(this);
        setting_relatives.setOnClickListener(this);
        opinion_relative.setOnClickListener(this);
        login_submit_tv.setOnClickListener(this);
        // The mobile number is read from preferences under Config.USER_MOBILE once, when the page
        // is created.
        tv_mobile.setText(PrefrenceUtils.getString(this,Config.USER_MOBILE));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.notice_relative://修改密码页面
                ModuleInterface.getInstance().startActivity(this, SetPasswordActivity.class,null);
                break;
            case R.id.setting_relatives:
                ModuleInterface.getInstance().startActivity(this, SettingActivity.class,null);
                break;
            case R.id.opinion_relative://意见反馈
                ModuleInterface.getInstance().startActivity(this, OpinionActivity.class,null);
                break;
            case R.id.login_submit_tv://退出登录
                // Preferences are cleared before the login page opens. As a result, the stored
                // user values that PersonalActivity and this page read under Config keys are
                // removed by the time it appears.
                PrefrenceUtils.clearPrefrence(this);
                ModuleInterface.getInstance().startActivity(this, LoginActivity.class,null);
                break;
        }
    }
}
