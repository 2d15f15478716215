/*
 * Adds or edits a scheduled course for an exam group. initData decides the mode: with no
 * Config.COURSE_ID extra the time starts at now, and otherwise the fields are prefilled from
 * extras. The name is entered through an alert dialog, the time through CustomDatePicker, and the
 * number through AddViewActivity, whose result fills answer and the number field. Pressing
 * tv_Preservation validates the name and sends either getAddCourse or setCourseList. On any code
 * other than "0", the screen returns result 9999 carrying the group id and finishes.
 */
package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.ui.view.AlertDialogInterface;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;
import com.zalritix.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改和添加排课
 */
public class ArrangeActivity extends BaseActivity {
    private LinearLayout ll_et_className, ll_classTime, ll_classNumber;
    private TextView et_className, et_classTime, et_classNumber, tv_Preservation;
    private CustomDatePicker customDatePicker;
    /**
     * answer starts empty and is set only in onActivityResult. It is the value sent as examnumber,
     * not the displayed classNumber.
     */
    private String now, course_id, course_name, start_time, number, teacher_id, answer = "", exam_group_id, classNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_arrange);
        BaseApplication.getInstance().addActivity(this);
        setPageName("排课");
        initView();
        initData();
    }

    private void initView() {
        ll_et_className = (LinearLayout) findViewById(R.id.ll_et_className);
        ll_classTime = (LinearLayout) findViewById(R.id.ll_classTime);
        ll_classNumber = (LinearLayout) findViewById(R.id.ll_classNumber);
        ll_et_className.setOnClickListener(this);
        ll_classTime.setOnClickListener(this);
        ll_classNumber.setOnClickListener(this);
        et_className = (TextView) findViewById(R.id.et_className);
        et_classTime = (TextView) findViewById(R.id.et_classTime);
        et_classNumber = (TextView) findViewById(R.id.et_classNumber);
        tv_Preservation = (TextView) findViewById(R.id.tv_Preservation);
        tv_Preservation.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The teacher id comes from preferences and the group id from extras. Both are sent with
        // every add or update request.
        teacher_id = PrefrenceUtils.getString(this, Config.TEACHER_ID);
        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);

        // A missing COURSE_ID selects add mode. Otherwise course_id is set, and its presence later
        // decides the button label in onActivityResult.
        if (bundle.getString(Config.COURSE_ID) == null) {
            initDatePicker("");
        } else {
            course_id = bundle.getString(Config.COURSE_ID);
            number = bundle.getString(Config.EXAMNUM_NUMBER);
            start_time = bundle.getString(Config.START_TIME);
            course_name = bundle.getString(Config.COURSE_NAME);
            et_className.setText(course_name);
            et_classTime.setText(start_time);
            et_classNumber.setText(number);
            setPageName("编辑排课");
            tv_Preservation.setText("编辑完成");
            // Passing start_time keeps the prefilled time. An empty value would make
            // initDatePicker overwrite the field with the current time.
            initDatePicker(start_time);
        }
    }

    /**
     * Builds the add request. setSubmitClass below runs the same validation but sends the update
     * request instead.
     */
    private void submitClass() {
        String className = et_className.getText().toString();
        classNumber = et_classNumber.getText().toString();
        // The picker text has minute precision, so seconds are appended. For example, "... 09:30"
        // becomes "... 09:30:00".
        String classTime = et_classTime.getText().toString() + ":00";

        if (className.isEmpty()) {
            ModuleInterface.getInstance().showToast(this, "请输入课程名称");
        } else {
            // An empty or "0" number is normalized to "". The request, however, sends answer as
            // examnumber.
            if (classNumber.isEmpty() || "0".equals(classNumber)) {
                classNumber = "";
            }
            // Shown before the request. The subscriber's onCompleted or onError dismisses it.
            ModuleInterface.getInstance().showProgressDialog(this);
            submitData(classTime, className, classNumber);
        }
    }

    private void setSubmitClass() {
        String className = et_className.getText().toString();
        classNumber = et_classNumber.getText().toString();
        String classTime = et_classTime.getText().toString() + ":00";

        if (className.isEmpty()) {
            ModuleInterface.getInstance().showToast(this, "请输入课程名称");
        } else {
            if (classNumber.isEmpty() || "0".equals(classNumber)) {
                classNumber = "";
            }
            ModuleInterface.getInstance().showProgressDialog(this);
            submitDataClass(classTime, className, classNumber);
        }
    }

    /**
     * 提交更改编辑的数据
     */
    private void submitDataClass(String classTime, String className, String classNumber) {
        // The update request carries the same fields as submitData plus course_id, which is set
        // only when the screen opened in edit mode.
        Map<String, String> params = new HashMap<String, String>();
        params.put("course_id", course_id);
        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);
        params.put("course_name", className);
        params.put("start_time", classTime);
        params.put("examnumber", answer);

        HttpClient.Builder.getGankIOServer().setCourseList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", e.getMessage() + "456");
                ModuleInterface.getInstance().showToast(ArrangeActivity.this, "网络连接失败");
            }

            @Override
            public void onNext(BaseBean baseBean) {
                Log.e("aaa", baseBean.getMessage());
                // Code "0" is treated as failure: the message is toasted and the screen stays
                // open. Any other code counts as success.
                if (baseBean.getCode().equals("0")) {
                    ModuleInterface.getInstance().showToast(ArrangeActivity.this, baseBean.getMessage());
                } else {
                    ModuleInterface.getInstance().showToast(ArrangeActivity.this, baseBean.getMessage());
                    Intent intent = new Intent();
                    intent.putExtra(Config.EXAM_GROUP_ID, exam_group_id);
                    intent.setClass(ArrangeActivity.this, CourseListActivity.class);
                    // The caller receives this Intent in its onActivityResult with resultCode 9999
                    // and the group id extra.
                    setResult(9999, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 提交保存编辑的数据
     */
    private void submitData(String classTime, String className, String classNumber) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);
        params.put("course_name", className);
        params.put("start_time", classTime);
        // answer is "" unless AddViewActivity returned a value, and in that case its last
        // character has been removed.
        params.put("examnumber", answer);
        HttpClient.Builder.getGankIOServer().getAddCourse(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", e.getMessage() + "456");
                ModuleInterface.getInstance().showToast(ArrangeActivity.this, "网络连接失败");
            }

            @Override
            public void onNext(BaseBean baseBean) {
                Log.e("aaa", baseBean.getMessage());
                // Unlike the update path, the dialog is also dismissed here as soon as a response
                // arrives.
                ModuleInterface.getInstance().dismissProgressDialog();
                if (baseBean.getCode().equals("0")) {
                    ModuleInterface.getInstance().showToast(ArrangeActivity.this, baseBean.getMessage());
                } else {
                    ModuleInterface.getInstance().showToast(ArrangeActivity.this, baseBean.getMessage());
                    Intent intent = new Intent();
                    intent.putExtra(Config.EXAM_GROUP_ID, exam_group_id);
                    // The add result also carries the teacher id, which the update result does
                    // not.
                    intent.putExtra(Config.TEACHER_ID, teacher_id);
                    intent.setClass(ArrangeActivity.this, CourseListActivity.class);
                    setResult(9999, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker(String start_time) {
        // This pattern matches the picker text. submitClass and setSubmitClass append ":00" to it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // This local variable shadows the now field, which remains null.
        String now = sdf.format(new Date());
        if (start_time.isEmpty()) {
            et_classTime.setText(now);
        }
        // A chosen time is written back into et_classTime, which is then what gets submitted. The
        // local now is passed as the picker's second bound.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                et_classTime.setText(time);
            }
        }, "2034-01-01 00:00", now);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111, which onClick uses for AddViewActivity, is handled, and only when the
        // result code is 1.
        if (requestCode == 1111 && resultCode == 1) {
            String allAnswer = data.getStringExtra(Config.ALL_ANSWER);
            if (!allAnswer.isEmpty() && allAnswer != "") {
                // Drops the last character of the returned string. For example, "abc," becomes
                // "abc", while an empty string becomes "".
                answer = allAnswer.substring(0, allAnswer.length() - 1);
            } else {
                answer = "";
            }
            // The count defaults to 0 when absent. The number field then shows "0", which the
            // submit methods normalize to "".
            int numberAnswer = data.getIntExtra(Config.NUMBER_ANSWER, 0);
            Log.e("123", numberAnswer + "=========" + answer);
            et_classNumber.setText(numberAnswer + "");
            // The label set here decides the branch in onClick. Only add mode gets the exact text
            // that selects submitClass.
            if (course_id == null) {
                tv_Preservation.setText("保存排课");
            } else {
                tv_Preservation.setText("编辑排课");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_et_className:
                // The right-hand button's callback delivers the entered text, which becomes the
                // course name.
                ModuleInterface.getInstance().showAlertDialogSetting(this, "课堂名称", "取消", "确定", new AlertDialogInterface() {
                    @Override
                    public void onLeftClickListener(String text, Object object) {
                    }

                    @Override
                    public void onRightClickListener(String text, Object object) {
                        // Posts the text update to this thread's message queue, so it runs after
                        // the dialog callback returns.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                et_className.setText(text);
                            }
                        });
                    }
                });
                break;
            case R.id.ll_classTime:
                // Opens the picker at the currently displayed time.
                customDatePicker.show(et_classTime.getText().toString());
                break;
            case R.id.ll_classNumber:
                // Request code 1111 is the one onActivityResult matches.
                ModuleInterface.getInstance().startActivityForResult(this, AddViewActivity.class, null, 1111);
                break;
            case R.id.tv_Preservation:
                // The action is chosen by the button text. Only the exact add label calls
                // submitClass; every other text, including the prefilled edit label, calls
                // setSubmitClass.
                if (tv_Preservation.getText().toString().equals("保存排课")) {
                    submitClass();
                } else {
                    setSubmitClass();
                }
                break;
        }
    }
}
