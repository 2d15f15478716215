/*
 * Read-only profile page that fills its views from values saved in preferences under Config keys:
 * name, subject, sex and a photo URL. initView must run before initData, because initData writes
 * into the views that initView looks up.
 */
package com.zalritix.ui.activity.Mine;

import android.os.Bundle;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.MyImageView;
import com.zalritix.utils.PrefrenceUtils;

/**
 * 个人资料
 */
public class PersonalActivity extends BaseActivity {


    private TextView tv_name;
    private TextView tv_subject;
    private TextView tv_sex;
    private TextView tv_birthday;
    private MyImageView my_photo;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_personal);//显示加载页面
        BaseApplication.getInstance().addActivity(this);
        setPageName("个人资料");
        initView();
        initData();
    }

    private void initData() {
        int sex = PrefrenceUtils.getInt(this,Config.USER_SEX);
        // A stored sex of 0 shows "男", and any other stored value shows "女".
        if(sex==0){
            tv_sex.setText("男");
        }else{
            tv_sex.setText("女");

        }

        my_photo.setImageURL(PrefrenceUtils.getString(this,Config.FACE_URL));
        tv_name.setText(PrefrenceUtils.getString(this,Config.USER_NAME));
        tv_subject.setText(PrefrenceUtils.getString(this,Config.SUBJCECT_NAME));
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        // The birthday view is looked up, but no value is ever set on it.
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        my_photo = (MyImageView) findViewById(R.id.my_photo);

    }
}
