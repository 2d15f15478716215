/*
 * Shows how students answered one homework question, split into six groups: pending review,
 * correct, half correct, wrong, already read and unanswered. initData reads the homework and
 * question IDs from the intent, titles the page and requests the answer details. A successful
 * reply is posted to the handler, which fills the six percentages and, per group, shows a grid of
 * students or hides it when empty. Tapping a student opens StudentWorkActivity to view the work,
 * and the submit button opens it to review the first pending student. Both launches use request
 * code 8888, and coming back reloads the data through initData.
 */
package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.Answer_false;
import com.zalritix.bean.AnswerdetailsBean;
import com.zalritix.bean.BaseBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.GridViewForScrollView;
import com.zalritix.ui.adatper.HomeWork_Adapter;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CorrectionWorkActivity extends BaseActivity {
    /**
     * This static field points to the most recently created instance. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static CorrectionWorkActivity correctionWorkActivity = null;
    private String homework_id;//作业ID
    private String homework_question_id;//题目ID
    private String questionNumber;//题号
    private String type;//题型
    /**
     * Last reply shown; the grid click listeners index into its lists at tap time, so they follow
     * whatever reply the handler stored most recently.
     */
    private BaseBean<AnswerdetailsBean> homeworkDetail;//题目数据
    private TextView tv_submit;//批阅按钮
    private String title_name;
    /**
     * Set by the handler to the first pending student's ID; goCorrectionWork sends it as the work
     * ID.
     */
    private String student_id;//学生ID
    private TextView tv_one;//待批阅
    private TextView tv_two;//正确
    private TextView tv_three;//半对
    private TextView tv_four;//错误
    private TextView tv_five;//已阅
    private TextView tv_six;//未做答
    private TextView tv_dpy;//待批阅
    private TextView tv_zq;//正确
    private TextView tv_bd;//半对
    private TextView tv_cw;//错误
    private TextView tv_yy;//已阅
    private TextView tv_wzd;//未做答
    private GridViewForScrollView gridView_one;//待批阅
    private GridViewForScrollView gridView_two;//正确
    private GridViewForScrollView gridView_three;//半对
    private GridViewForScrollView gridView_four;//错误
    private GridViewForScrollView gridView_five;//已阅
    private GridViewForScrollView gridView_six;//未做答
    /**
     * Only message code 1 is handled, and initData's subscriber sends it with a successful reply
     * as the object. The handler is created with the activity on the main thread, so it updates
     * views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The field is overwritten here, not in the subscriber, so data and views
                    // change together.
                    homeworkDetail = (BaseBean<AnswerdetailsBean>)msg.obj;//返回数值后的赋值操作
                    if(homeworkDetail!=null){
                        // Each proportion is shown as it comes, followed by a percent sign, so a
                        // value of 25 shows as 25%.
                        tv_one.setText(homeworkDetail.getData().getStudent().getProportion().getPending_review()+"%");
                        tv_two.setText(homeworkDetail.getData().getStudent().getProportion().getAnswer_true()+"%");
                        tv_three.setText(homeworkDetail.getData().getStudent().getProportion().getAnswer_halfpair()+"%");
                        tv_four.setText(homeworkDetail.getData().getStudent().getProportion().getAnswer_false()+"%");
                        tv_five.setText(homeworkDetail.getData().getStudent().getProportion().getAlready_read()+"%");
                        tv_six.setText(homeworkDetail.getData().getStudent().getProportion().getUnanswered()+"%");
                    }
                    // Each of the six groups follows the same rule: a non-empty list shows its
                    // label and grid with a fresh adapter, and an empty one hides both.
                    if (homeworkDetail.getData().getStudent().getPending_review().size()>0){//待批阅
                        // Shows again what an earlier reply with nothing pending hid, and gives
                        // tv_submit its listener back; its alternate background stays.
                        tv_dpy.setVisibility(View.VISIBLE);
                        gridView_one.setVisibility(View.VISIBLE);
                        tv_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goCorrectionWork(v);
                            }
                        });
                        // A new adapter is built on every reply, so a reload replaces the grid
                        // contents rather than adding to them.
                        HomeWork_Adapter adapter = new HomeWork_Adapter(CorrectionWorkActivity.this,homeworkDetail.getData().getStudent().getPending_review());
                        // The first pending student becomes the one the submit button reviews;
                        // with pending students [a, b] it opens a.
                        student_id = homeworkDetail.getData().getStudent().getPending_review().get(0).getId();
                        gridView_one.setAdapter(adapter);
                        gridView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes the same pending list the adapter was built
                                // from.
                                GoStudentWorkActivity(homeworkDetail.getData().getStudent().getPending_review().get(position).getId());
                            }
                        });
                    }else {
                        // Hiding the label and grid keeps an emptied group from showing the
                        // students of an earlier reply.
                        tv_dpy.setVisibility(View.GONE);
                        gridView_one.setVisibility(View.GONE);
                        // With nothing pending, the submit button gets a different background and
                        // loses its click listener, so tapping it does nothing.
                        tv_submit.setBackgroundResource(R.drawable.bg_login_btn_2);
                        tv_submit.setOnClickListener(null);
                    }
                    if (homeworkDetail.getData().getStudent().getAnswer_true().size()>0){//正确
                        tv_zq.setVisibility(View.VISIBLE);
                        gridView_two.setVisibility(View.VISIBLE);
                        HomeWork_Adapter adapter = new HomeWork_Adapter(CorrectionWorkActivity.this,homeworkDetail.getData().getStudent().getAnswer_true());
                        gridView_two.setAdapter(adapter);
                        gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GoStudentWorkActivity(homeworkDetail.getData().getStudent().getAnswer_true().get(position).getId());
                            }
                        });
                    }else {
                        tv_zq.setVisibility(View.GONE);
                        gridView_two.setVisibility(View.GONE);
                    }
                    if (homeworkDetail.getData().getStudent().getAnswer_halfpair().size()>0){//半对
                        tv_bd.setVisibility(View.VISIBLE);
                        gridView_three.setVisibility(View.VISIBLE);
                        HomeWork_Adapter adapter = new HomeWork_Adapter(CorrectionWorkActivity.this,homeworkDetail.getData().getStudent().getAnswer_halfpair());
                        gridView_three.setAdapter(adapter);
                        gridView_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GoStudentWorkActivity(homeworkDetail.getData().getStudent().getAnswer_halfpair().get(position).getId());
                            }
                        });
                    }else {
                        tv_bd.setVisibility(View.GONE);
                        gridView_three.setVisibility(View.GONE);
                    }
                    if (homeworkDetail.getData().getStudent().getAnswer_false().size()>0){//错误
                        tv_cw.setVisibility(View.VISIBLE);
                        gridView_four.setVisibility(View.VISIBLE);
                        HomeWork_Adapter adapter = new HomeWork_Adapter(CorrectionWorkActivity.this,homeworkDetail.getData().getStudent().getAnswer_false());
                        gridView_four.setAdapter(adapter);
                        gridView_four.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GoStudentWorkActivity(homeworkDetail.getData().getStudent().getAnswer_false().get(position).getId());
                            }
                        });
                    }else {
                        tv_cw.setVisibility(View.GONE);
                        gridView_four.setVisibility(View.GONE);
                    }
                    if (homeworkDetail.getData().getStudent().getAlready_read().size()>0){//已阅
                        tv_yy.setVisibility(View.VISIBLE);
                        gridView_five.setVisibility(View.VISIBLE);
                        HomeWork_Adapter adapter = new HomeWork_Adapter(CorrectionWorkActivity.this,homeworkDetail.getData().getStudent().getAlready_read());
                        gridView_five.setAdapter(adapter);
                        gridView_five.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                GoStudentWorkActivity(homeworkDetail.getData().getStudent().getAlready_read().get(position).getId());
                            }
                        });
                    }else {
                        tv_yy.setVisibility(View.GONE);
                        gridView_five.setVisibility(View.GONE);
                    }
                    if (homeworkDetail.getData().getStudent().getUnanswered().size()>0){//未做答
                        tv_wzd.setVisibility(View.VISIBLE);
                        gridView_six.setVisibility(View.VISIBLE);
                        // Unanswered students get an adapter but no item click listener, so
                        // tapping one opens nothing.
                        HomeWork_Adapter adapter = new HomeWork_Adapter(CorrectionWorkActivity.this,homeworkDetail.getData().getStudent().getUnanswered());
                        gridView_six.setAdapter(adapter);
                    }else {
                        tv_wzd.setVisibility(View.GONE);
                        gridView_six.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_correction_work);
        BaseApplication.getInstance().addActivity(this);
        // Publishes this instance through the static field before loading.
        correctionWorkActivity = this;
        // initData runs before initView, yet the reply can only reach the handler after onCreate
        // returns, because both the callback and the message run on the main thread, so the views
        // are found by then.
        initData();//获取数据
        initView();
    }

    private void initView() {
        // tv_one to tv_six show the six percentages, tv_dpy to tv_wzd the group labels and the
        // grids the students, all in the same group order.
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        tv_four = findViewById(R.id.tv_four);
        tv_five = findViewById(R.id.tv_five);
        tv_six = findViewById(R.id.tv_six);


        tv_dpy = findViewById(R.id.tv_dpy);
        tv_zq = findViewById(R.id.tv_zq);
        tv_bd = findViewById(R.id.tv_bd);
        tv_cw = findViewById(R.id.tv_cw);
        tv_yy = findViewById(R.id.tv_yy);
        tv_wzd = findViewById(R.id.tv_wzd);

        gridView_one= (GridViewForScrollView)findViewById(R.id.gridView_one);
        gridView_two= (GridViewForScrollView)findViewById(R.id.gridView_two);
        gridView_three= (GridViewForScrollView)findViewById(R.id.gridView_three);
        gridView_four= (GridViewForScrollView)findViewById(R.id.gridView_four);
        gridView_five= (GridViewForScrollView)findViewById(R.id.gridView_five);
        gridView_six= (GridViewForScrollView)findViewById(R.id.gridView_six);

        // tv_submit gets its listener only from the handler, once a reply lists pending students.
        tv_submit = findViewById(R.id.tv_submit);
    }
    /**
     * Opens one student's work in view mode (TYPE_PAGE 0) for the given answer ID; the question,
     * homework and course extras are the ones this page received.
     */
    private void GoStudentWorkActivity(String id){
        Bundle bundle = new Bundle();
        bundle.putString(Config.WORK_ID, id);
        bundle.putString(Config.HOMEWORK_QUESTION_ID, homework_question_id);
        bundle.putString(Config.HOMEWORK_ID,homework_id);
        // The title is built the same way as this page's own title. With type "X" and questionNumber
        // "3" it reads "X:第3题".
        bundle.putString(Config.TITLE_NAME,type+":第"+questionNumber+"题");
        bundle.putInt(Config.TYPE_PAGE,0);//0 为查看 1为批阅
        bundle.putString(Config.COURSE_NAME,title_name);
        // Request code 8888 makes onActivityResult reload this page when the student page closes.
        ModuleInterface.getInstance().startActivityForResult(CorrectionWorkActivity.this, StudentWorkActivity.class,bundle, 8888);
    }
    /**
     * Takes the same extras as GoStudentWorkActivity but uses review mode (TYPE_PAGE 1) and
     * student_id, which stays null until a reply with pending students arrives.
     */
    public void goCorrectionWork(View v){
        Bundle bundle = new Bundle();
        bundle.putString(Config.WORK_ID, student_id);
        bundle.putString(Config.HOMEWORK_QUESTION_ID, homework_question_id);
        bundle.putString(Config.HOMEWORK_ID,homework_id);
        bundle.putString(Config.TITLE_NAME,type+":第"+questionNumber+"题");
        bundle.putInt(Config.TYPE_PAGE,1);//0 为查看 1为批阅
        bundle.putString(Config.COURSE_NAME,title_name);
        ModuleInterface.getInstance().startActivityForResult(CorrectionWorkActivity.this, StudentWorkActivity.class,bundle, 8888);
    }
    /**
     * Called from onCreate and again on every return with request code 8888; it rereads the
     * extras, resets the title and requests the details afresh.
     */
    private void initData() {
        // The launching intent must carry extras; a reload reads the same ones again.
        Bundle bundle = getIntent().getExtras();
        // The detail passed in the extras is not rendered. It is held only until the handler
        // replaces it with the response; a reload keeps the shown response, which the grid clicks
        // index.
        if (homeworkDetail == null) homeworkDetail = (BaseBean<AnswerdetailsBean>) bundle.getSerializable(Config.WORK_ID);
        homework_question_id = bundle.getString(Config.HOMEWORK_QUESTION_ID);
        homework_id = bundle.getString(Config.HOMEWORK_ID);
        // Type and number are kept for the titles this page passes on to StudentWorkActivity.
        type = bundle.getString(Config.EXAM_TYPE);
        questionNumber = bundle.getString(Config.QUESTION_NUMBER);
        title_name = bundle.getString(Config.TITLE_NAME);
        setPageName(type+":第"+questionNumber+"题");

        // The request is keyed by question ID and homework ID only.
        Map<String, String> params = new HashMap<>();
        params.put("homework_question_id",homework_question_id);
        params.put("homework_id",homework_id);
        HttpClient.Builder.getGankIOServer().getAnswerDetail(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<AnswerdetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        // Each of the three callbacks dismisses the progress dialog, so it closes
                        // whether the request succeeds, returns an error code or fails.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa","123");
                    }

                    // A failed request only closes the dialog and logs; the page keeps what it
                    // last showed.
                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa",e.getMessage()+"");
                    }

                    @Override
                    public void onNext(BaseBean<AnswerdetailsBean> homeworkDetail) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // A code of "1" means success; any other code shows the server's message
                        // as a toast and leaves the current display as it is.
                        if (homeworkDetail.getCode().equals("1")){//请求成功
                            // The reply is handed to the handler as message 1 rather than applied
                            // here; this parameter shadows the field, which only the handler sets
                            // from a reply.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = homeworkDetail;
                            handler.sendMessage(message);
                        }else {
                            ModuleInterface.getInstance().showToast(CorrectionWorkActivity.this, homeworkDetail.getMessage());
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not drop a newer one's reference.
        if (correctionWorkActivity == this) correctionWorkActivity = null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both launches use 8888, so returning from either view or review reloads the data,
            // whatever the result code.
            case 8888:
                initData();
                break;
            default:
                break;
        }
    }
}
