/*
 * Creates or edits one scheduled course and saves it to the server. A course id in the extras
 * means edit mode, which fills the name, start time and test count from the list screen; without
 * one, only the time field is set to now. Opening the test editor sends arrayList out under
 * request 1111, and its result replaces answer, arrayList and the count shown. Saving posts the
 * fields and answer, and on a success code returns 9999 with the group and teacher ids so
 * CourseListActivity reloads page 1.
 */
package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;
import com.zalritix.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑排课页面    Activity
 */
public class EditArrangeActivity extends BaseActivity {

    private LinearLayout ll_et_className;
    private LinearLayout ll_classTime;
    private LinearLayout ll_classNumber;

    private TextView et_className;
    private TextView et_classTime;
    private TextView et_classNumber;

    private TextView tv_Preservation;

    /**
     * Letters sent as examnumber. They come from the incoming list in edit mode or from the
     * editor's result, and stay null for a new course until the editor returns.
     */
    private String answer;

    private String exam_group_id;

    private String course_id;
    private String course_name;
    private String start_time;

    private String classNumber;

    private String now;

    private String number;

    private CustomDatePicker customDatePicker;

    /**
     * Starts empty, so a new course opens the editor with no rows.
     */
    private ArrayList arrayList = new ArrayList<>();

    private String teacher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_arrange);
        BaseApplication.getInstance().addActivity(this);
        setPageName("编辑排课");
        // initView must run first because initData writes into the text views it finds.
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

        teacher_id = PrefrenceUtils.getString(this, Config.TEACHER_ID);

        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);

        // A missing course id means a new course, so only the time field gets a default.
        if (bundle.getString(Config.COURSE_ID) == null) {
            initDatePicker("");

        } else {
            course_id = bundle.getString(Config.COURSE_ID);

            arrayList = bundle.getStringArrayList(Config.EXAMNUM_NUMBER);

            if (arrayList.size() > 0) {
                // The list's toString is bracketed and comma-space separated, so [A, B] becomes
                // "A, B" once the brackets are cut.
                answer = arrayList.toString().substring(1, arrayList.toString().length() - 1);
            } else {
                answer = "";
            }

            start_time = bundle.getString(Config.START_TIME);
            course_name = bundle.getString(Config.COURSE_NAME);

            et_className.setText(course_name);
            et_classTime.setText(start_time);

            // The count shown is the number of answer strings received.
            et_classNumber.setText("" + arrayList.size());

            tv_Preservation.setText("完成编辑");

            initDatePicker(start_time);
        }
    }


    private void setSubmitClass() {
        String className = et_className.getText().toString();
        classNumber = et_classNumber.getText().toString();
        // The time text is in the yyyy-MM-dd HH:mm pattern, so ":00" adds the seconds sent as
        // start_time.
        String classTime = et_classTime.getText().toString() + ":00";

        // Only an empty name blocks the save. The progress dialog shown here is dismissed by the
        // request's onCompleted or onError.
        if (className.isEmpty()) {
            ModuleInterface.getInstance().showToast(this, "请输入课程名称");
        } else {
            if (classNumber.isEmpty() || classNumber == "0") {
                classNumber = "";
            }
            ModuleInterface.getInstance().showProgressDialog(this);
            submitDataClass(classTime, className, classNumber);
        }
    }

    private void submitDataClass(String classTime, String className, String classNumber) {

        Map<String, String> params = new HashMap<String, String>();

        // course_id stays null for a new course. teacher_id comes from preferences, not from the
        // intent.
        params.put("course_id", course_id);
        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);

        params.put("course_name", className);
        params.put("start_time", classTime);
        params.put("examnumber", answer);

        HttpClient.Builder.getGankIOServer().setCourseList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        ModuleInterface.getInstance().showToast(EditArrangeActivity.this, e.getMessage());
                        Log.e("aaa", e.getMessage() + "456");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.e("aaa", baseBean.getMessage());

                        // Code "0" is treated as failure and only toasts. Any other code counts as
                        // success and returns 9999 with the ids CourseListActivity uses to reload
                        // page 1.
                        if (baseBean.getCode().equals("0")) {
                            ModuleInterface.getInstance().showToast(EditArrangeActivity.this, baseBean.getMessage());
                        } else {
                            ModuleInterface.getInstance().showToast(EditArrangeActivity.this, baseBean.getMessage());

                            Intent intent = new Intent();
                            intent.putExtra(Config.EXAM_GROUP_ID, exam_group_id);
                            intent.putExtra(Config.TEACHER_ID, teacher_id);
                            intent.setClass(EditArrangeActivity.this, CourseListActivity.class);

                            setResult(9999, intent);
                            finish();
                        }
                    }
                });
    }

    private void initDatePicker(String start_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // A new course shows the time in the same pattern the picker returns, so setSubmitClass
        // can append seconds to either.
        String now = sdf.format(new Date());

        if (start_time.isEmpty()) {
            et_classTime.setText(now);
        }
        /**
         * 选择时间
         */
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

        //设置堂测后的回调
        if (requestCode == 1111 && resultCode == 1) {
            String allAnswer = data.getStringExtra(Config.ALL_ANSWER);

            if (!allAnswer.isEmpty() && allAnswer != "") {
                // Drops the trailing comma the editor adds, so "A,C," becomes "A,C".
                answer = allAnswer.substring(0, allAnswer.length() - 1);
            } else {
                answer = "";
            }

            // The editor reopens with these rows.
            arrayList = new ArrayList<>(Arrays.asList(answer.split(",")));

            // The count comes from the editor rather than from arrayList. An empty answer splits
            // into one empty string, which the editor skips when it rebuilds the rows.
            int count = data.getIntExtra(Config.NUMBER_ANSWER, 0);

            Log.e("123", count + "=========" + answer);

            et_classNumber.setText("" + count);


        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_classTime:
                // The picker opens on the time currently shown.
                customDatePicker.show(et_classTime.getText().toString());
                break;
            case R.id.ll_classNumber:
                Bundle bundle = new Bundle();
                // arrayList is the list received at start, or the rows the editor last returned.
                // For a new course it starts empty.
                bundle.putStringArrayList(Config.EXAMNUM_NUMBER, arrayList);
                // Request code 1111 ties the editor's result to onActivityResult.
                ModuleInterface.getInstance().startActivityForResult(this, EditAddViewActivity.class, bundle, 1111);
                break;
            case R.id.tv_Preservation:
                setSubmitClass();
                break;
        }
    }
}
