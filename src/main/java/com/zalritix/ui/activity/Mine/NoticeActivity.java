/*
 * Notification page that only loads its layout through the base class helper, registers with the
 * app and sets its title to "通知".
 */
package com.zalritix.ui.activity.Mine;

import android.os.Bundle;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.ui.base.BaseActivity;

/**
 * 通知页面
 */
public class NoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_notice);//显示加载页面
        BaseApplication.getInstance().addActivity(this);
        setPageName("通知");
    }
}
