/*
 * Shows one student's answer image for a homework question and lets the teacher grade it, stepping
 * to the previous or next student. getData fetches a correction detail on the io scheduler, and a
 * successful reply goes through handler, which fills the name, remaining count, grade label and
 * image and keeps the record id and the neighbour ids. The grade buttons send is_correct with the
 * current student_id and d_id through getCorrectionWork, so a grade applies to whichever answer
 * the last successful getData displayed. tv_up and tv_down call getData with p_id or n_id, and
 * leaving the page sets result 9999.
 */
package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CorrectionBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.MyImageView;
import com.zalritix.utils.PrefrenceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生作业
 */
public class StudentWorkActivity extends BaseActivity implements View.OnClickListener {
    private String homework_question_id;
    private String homework_id;
    private TextView tv_name,tv_sy,tv_type,tv_up,tv_down;
    private MyImageView imageView;
    /**
     * Id of the shown answer record, sent as d_id when grading; replaced by each successful
     * detail.
     */
    private int d_id;
    /**
     * n_id and p_id are the next and previous student ids from the last detail; student_id is the
     * student currently shown.
     */
    private String n_id;private String p_id;private String student_id;
    private String teacher_id;private String title_name;
    /**
     * type comes from the TYPE_PAGE extra; 0 hides tv_up and makes tv_down close the page.
     */
    private String course_name;private int type;
    private BaseBean<CorrectionBean> homeworkDetail;
    /**
     * Students remaining, from the last detail; 0 or 1 makes tv_down close the page instead of
     * loading n_id.
     */
    private int count;
    /**
     * Last grade chosen: 0 wrong, 1 half right, 2 right, 3 read, the same codes the handler maps
     * from getIs_correct.
     */
    private int is_correct=3;
    private ImageView img_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_student_work);
        BaseApplication.getInstance().addActivity(this);
        // initView must run first, because initData changes tv_up and tv_down when type is 0.
        initView();
        initData();
    }

    private void initData() {
        // getString is called on this bundle directly, so the page needs its extras; with none,
        // getExtras returns null and the next calls throw.
        Bundle bundle= getIntent().getExtras();
        teacher_id= PrefrenceUtils.getString(this, Config.TEACHER_ID);
        // The WORK_ID extra is taken as the first student to show.
        student_id=bundle.getString(Config.WORK_ID);
        homework_question_id=bundle.getString(Config.HOMEWORK_QUESTION_ID);
        homework_id=bundle.getString(Config.HOMEWORK_ID);
        title_name=bundle.getString(Config.TITLE_NAME);
        course_name=bundle.getString(Config.COURSE_NAME);
        type=bundle.getInt(Config.TYPE_PAGE);
        // The same change is made later by the handler when count reaches 1.
        if (type==0){
            tv_up.setVisibility(View.GONE);
            tv_down.setText("完成批阅");
        }
        setPageName(title_name);
        // The first student is requested as soon as the page opens.
        getData(student_id);
    }

    /**
     * student_id becomes the requested student only when its detail arrives, so grades are posted
     * against the student shown.
     */
    private void getData(String student_id) {
        Map<String,String> params=new HashMap<>();
        params.put("homework_question_id",homework_question_id);
        params.put("homework_id",homework_id);
        params.put("student_id",student_id);
        HttpClient.Builder.getGankIOServer().getCorrectionDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CorrectionBean>>() {
                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", "123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "");
                        ModuleInterface.getInstance().showToast(StudentWorkActivity.this, "网络连接失败");
                    }
                    @Override
                    public void onNext(BaseBean<CorrectionBean> homeworkDetail) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Only code "1" counts as success; any other reply shows the server
                        // message and leaves the shown student, ids and student_id as they were.
                        if (homeworkDetail.getCode().equals("1")){
                            StudentWorkActivity.this.student_id=student_id;
                            // The detail reaches handler as a what 1 message, so the views are
                            // filled in a later main-thread pass and not inside onNext.
                            Message message=new Message();
                            message.what=1;
                            message.obj=homeworkDetail;
                            handler.sendMessage(message);
                        }else {
                            ModuleInterface.getInstance().showToast(StudentWorkActivity.this,homeworkDetail.getMessage());
                        }
                    }
                });
    }

    private void initView() {
        tv_name=findViewById(R.id.tv_name);
        tv_sy=findViewById(R.id.tv_sy);
        tv_type=findViewById(R.id.tv_type);
        imageView=findViewById(R.id.imageView);
        tv_up=findViewById(R.id.tv_up);
        tv_down=findViewById(R.id.tv_down);
        img_type=findViewById(R.id.img_type);
        findViewById(R.id.iv_cuo).setOnClickListener(this);
        findViewById(R.id.iv_bandui).setOnClickListener(this);
        findViewById(R.id.iv_dui).setOnClickListener(this);
        findViewById(R.id.iv_yiyue).setOnClickListener(this);
        findViewById(R.id.tv_down).setOnClickListener(this);
        findViewById(R.id.tv_up).setOnClickListener(this);
    }
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on that thread and may touch views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    homeworkDetail= (BaseBean<CorrectionBean>) msg.obj;
                    // For example, a count of 5 shows "剩余5人"; a count of 1 also hides tv_up below.
                    count=homeworkDetail.getData().getCount();
                    tv_name.setText(homeworkDetail.getData().getStudent_name());
                    tv_sy.setText("剩余"+ count +"人");
                    // Codes 0 to 3 choose the label and icon; any other value keeps the previous
                    // label and icon.
                    if (homeworkDetail.getData().getIs_correct()==0){
                        tv_type.setText("错误");
                        img_type.setImageResource(R.drawable.no);
                    }else if (homeworkDetail.getData().getIs_correct()==1){
                        tv_type.setText("半对");
                        img_type.setImageResource(R.drawable.is_ok);
                    }else if (homeworkDetail.getData().getIs_correct()==2){
                        tv_type.setText("正确");
                        img_type.setImageResource(R.drawable.ok);
                    }else if (homeworkDetail.getData().getIs_correct()==3){
                        tv_type.setText("已阅");
                        img_type.setImageResource(R.drawable.yiyue);
                    }
                    imageView.setImageURL(homeworkDetail.getData().getHomework_image());
                    // d_id, n_id and p_id are replaced here, so the next grade and the next up or
                    // down step follow the student now shown.
                    d_id=homeworkDetail.getData().getId();
                    n_id=homeworkDetail.getData().getN_id();
                    p_id=homeworkDetail.getData().getP_id();
                    // Once hidden here, tv_up is not made visible again by this code, even when a
                    // later detail has a larger count.
                    if (count==1){
                        tv_up.setVisibility(View.GONE);
                        tv_down.setText("完成批阅");
                    }
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_cuo:
                // Each grade button updates the label at once, before the server answers. The
                // reply, or a failed request, produces a toast.
                is_correct=0;
                tv_type.setText("错误");
                img_type.setImageResource(R.drawable.no);
                getCorrectionWork(is_correct+"");
                break;
            case R.id.iv_bandui:
                is_correct=1;
                tv_type.setText("半对");
                img_type.setImageResource(R.drawable.is_ok);
                getCorrectionWork(is_correct+"");
                break;
            case R.id.iv_dui:
                is_correct=2;
                tv_type.setText("正确");
                img_type.setImageResource(R.drawable.ok);
                getCorrectionWork(is_correct+"");
                break;
            case R.id.iv_yiyue:
                is_correct=3;
                tv_type.setText("已阅");
                img_type.setImageResource(R.drawable.yiyue);
                getCorrectionWork(is_correct+"");
                break;
            case R.id.tv_up:
                // Switches to the previous student. student_id changes when the response arrives.
                getData(p_id);
                break;
            case R.id.tv_down:
                // In view mode, or with 0 or 1 remaining, there is no next student, so the page closes.
                if (type==0||count==1||count==0){
                    Bundle bundle=new Bundle();
                    bundle.putString(Config.TITLE_NAME,title_name);
                    bundle.putString(Config.WORK_ID,homework_id);
                    finish();
                }else {
                    getData(n_id);
                }
                break;
            case R.id.title_back_btn:
                Intent intent=new Intent();
                intent.setClass(this,CorrectionWorkActivity.class);
                // Result 9999 with an intent naming CorrectionWorkActivity, the same result
                // onBackPressed sets.
                setResult(9999,intent);
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.setClass(this,CorrectionWorkActivity.class);
        // Result 9999 with an intent naming CorrectionWorkActivity, matching the title back
        // button. It is set before super finishes the page, which sends the result.
        setResult(9999,intent);
        super.onBackPressed();
        finish();
    }

    /**
     * Sends one grade for the current student_id and d_id. The reply only shows its message as a
     * toast, whatever its code, and the page is not reloaded.
     */
    private void getCorrectionWork(String is_correct) {
        Map<String,String> params=new HashMap<>();
        params.put("homework_question_id",homework_question_id);
        params.put("is_correct",is_correct);
        params.put("teacher_id",teacher_id);
        params.put("student_id",student_id);
        // d_id is sent as its decimal text, so a record id of 42 goes as "42".
        params.put("d_id",d_id+"");
        HttpClient.Builder.getGankIOServer().getCorrectionWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CorrectionBean>>() {
                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", "123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "");
                        ModuleInterface.getInstance().showToast(StudentWorkActivity.this, "网络连接失败");
                    }
                    @Override
                    public void onNext(BaseBean<CorrectionBean> homeworkDetail) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // The toast is shown even when the reply reports a failure, so the label
                        // set in onClick may not match the stored grade.
                        ModuleInterface.getInstance().showToast(StudentWorkActivity.this,homeworkDetail.getMessage());
                    }
                });
    }
}
