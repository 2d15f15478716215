/*
 * Shows the details of one homework question. initData reads the ids and display settings from the
 * launching Intent, and getData then fetches the answer detail over HTTP with RxJava. The
 * subscriber passes a successful response to the main-thread Handler as a Message with what = 1.
 * The Handler stores it in homeworkDetail and renders the topic, solution and answer as HTML. When
 * typePage is 1, the screen also lists the student's answer_true, answer_false and unanswered
 * entries in three grids and hides tv_submit; any other typePage shows tv_submit instead.
 * goCorrectionWork forwards the ids and the stored response to CorrectionWorkActivity.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.AnswerdetailsBean;
import com.zalritix.bean.BaseBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.AnswerAdapter;
import com.zalritix.ui.adatper.AnswerDetails_Adapter;
import com.zalritix.ui.adatper.GridViewForScrollView;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.ui.common.URLImageParser;
import com.zalritix.utils.ModuleInterface;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 答案详情
 */
public class AnswerDetailsActivity extends BaseActivity implements AnswerAdapter.OnItemClickListener {

    private TextView tv_Tone, tv_Ttwo, tv_html, tv_answer, tv_solution, tv_submit;
    private RadioButton tv_zq, tv_cw, tv_wzd;
    private GridViewForScrollView gridView_one, gridView_two, gridView_three;
    /**
     * Every one of these is filled from Intent extras in initData. homework_question_id and
     * homework_id are the two request parameters, and goCorrectionWork forwards them together with
     * type, title_name and questionNumber.
     */
    private String questionNumber, questionCount, type, homework_question_id, homework_id, title_name;
    /**
     * Assigned only by the Handler after a response with code "1". It stays null before the
     * response arrives or after a failure, and goCorrectionWork serializes it as it stands at
     * click time.
     */
    private BaseBean<AnswerdetailsBean> homeworkDetail;
    /**
     * Bundle.getInt returns 0 when Config.TYPE_PAGE is absent, so a missing extra takes the non-1
     * branch and the screen shows tv_submit.
     */
    private int typePage;
    /**
     * Replaced once for each non-empty HTML field, so each parser is bound to the TextView whose
     * embedded images it loads.
     */
    private URLImageParser imageGetter;
    private LinearLayout ll_zq, ll_cw, ll_wzd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_answer_details);
        BaseApplication.getInstance().addActivity(this);
        // initView must run first, because initData immediately sets text and visibility on the
        // views it looks up.
        initView();
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // The launching Intent must carry extras. A missing string key yields null, which then
        // goes into the request map or the header text.
        Bundle bundle = getIntent().getExtras();
        homework_question_id = bundle.getString(Config.SCREENSHOT_LIST_PHOTO_WORK);
        questionNumber = bundle.getString(Config.QUESTION_NUMBER);
        questionCount = bundle.getString(Config.QUESTION_COUNT);
        type = bundle.getString(Config.EXAM_TYPE);
        homework_id = bundle.getString(Config.WORK_ID);
        typePage = bundle.getInt(Config.TYPE_PAGE);
        title_name = bundle.getString(Config.TITLE_NAME);
        setPageName(title_name);

        // This is the initial layout before data arrives. In mode 1 the Handler later hides any
        // group whose list comes back empty.
        if (typePage == 1) {
            tv_submit.setVisibility(View.GONE);
            tv_zq.setVisibility(View.VISIBLE);
            tv_cw.setVisibility(View.VISIBLE);
            tv_wzd.setVisibility(View.VISIBLE);
            gridView_one.setVisibility(View.VISIBLE);
            gridView_two.setVisibility(View.VISIBLE);
            gridView_three.setVisibility(View.VISIBLE);
            ll_zq.setVisibility(View.VISIBLE);
            ll_cw.setVisibility(View.VISIBLE);
            ll_wzd.setVisibility(View.VISIBLE);
        } else {
            tv_submit.setVisibility(View.VISIBLE);
            tv_zq.setVisibility(View.GONE);
            tv_cw.setVisibility(View.GONE);
            tv_wzd.setVisibility(View.GONE);
            gridView_one.setVisibility(View.GONE);
            gridView_two.setVisibility(View.GONE);
            gridView_three.setVisibility(View.GONE);
            ll_zq.setVisibility(View.GONE);
            ll_cw.setVisibility(View.GONE);
            ll_wzd.setVisibility(View.GONE);
        }

        tv_Tone.setText(questionNumber);
        // With questionCount "10" and type "T", the text reads "/10 T".
        tv_Ttwo.setText("/" + questionCount + " " + type);
        // The request is started last, so the headers and visibility are already set while it
        // runs.
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("homework_question_id", homework_question_id);
        params.put("homework_id", homework_id);
        // The call runs on the io scheduler and its callbacks are delivered on the main thread.
        // Each of the three callbacks dismisses the progress dialog.
        HttpClient.Builder.getGankIOServer().getAnswerDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<AnswerdetailsBean>>() {
            @Override
            public void onCompleted() {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", "123");

            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", e.getMessage() + "");
            }

            @Override
            public void onNext(BaseBean<AnswerdetailsBean> homeworkDetail) {
                ModuleInterface.getInstance().dismissProgressDialog();
                // Only code "1" counts as success. Any other code shows the server message as a
                // toast and leaves the views and homeworkDetail untouched.
                if (homeworkDetail.getCode().equals("1")) {
                    // The result goes through the Handler rather than straight to the views. The
                    // Handler is the only place homeworkDetail is assigned.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = homeworkDetail;
                    handler.sendMessage(message);
                } else {
                    ModuleInterface.getInstance().showToast(AnswerDetailsActivity.this, homeworkDetail.getMessage());
                }
            }
        });
    }

    /**
     * Handles only what = 1. It assigns homeworkDetail, then fills the three HTML views in order,
     * and in mode 1 also fills the three student grids.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    homeworkDetail = (BaseBean<AnswerdetailsBean>) msg.obj;
                    String htmls = homeworkDetail.getData().getDetail().getTopic();
                    // An empty topic gets fixed placeholder text instead of HTML. The solution and
                    // answer below follow the same pattern with their own placeholders.
                    if (htmls.isEmpty()) {
                        tv_html.setText("题目为空");
                    } else {
                        tv_html.setMovementMethod(ScrollingMovementMethod.getInstance());
                        imageGetter = new URLImageParser(tv_html);
                        // A TextView holds only one movement method, so this replaces the
                        // ScrollingMovementMethod set just above and makes links in the HTML
                        // clickable.
                        tv_html.setMovementMethod(LinkMovementMethod.getInstance());
                        // Html.fromHtml calls imageGetter for each image tag, so images load into
                        // this same TextView.
                        tv_html.setText(Html.fromHtml(htmls, imageGetter, null));
                    }

                    String solution = homeworkDetail.getData().getDetail().getSolution();
                    if (solution.isEmpty()) {
                        tv_solution.setText("略");
                    } else {
                        tv_solution.setMovementMethod(ScrollingMovementMethod.getInstance());
                        imageGetter = new URLImageParser(tv_solution);
                        tv_solution.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_solution.setText(Html.fromHtml(solution, imageGetter, null));
                    }

                    String answer = homeworkDetail.getData().getDetail().getAnswer();
                    if (answer.isEmpty()) {
                        tv_answer.setText("答案为空");
                    } else {
                        tv_answer.setMovementMethod(ScrollingMovementMethod.getInstance());
                        imageGetter = new URLImageParser(tv_answer);
                        tv_answer.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_answer.setText(Html.fromHtml(answer, imageGetter, null));
                    }
                    // The student lists are shown only in mode 1. Each non-empty list gets its own
                    // AnswerDetails_Adapter, and an empty list hides its layout, radio button and
                    // grid together.
                    if (typePage == 1) {
                        if (homeworkDetail.getData().getStudent().getAnswer_true().size() > 0) {
                            ll_zq.setVisibility(View.VISIBLE);
                            tv_zq.setVisibility(View.VISIBLE);
                            gridView_one.setVisibility(View.VISIBLE);
                            AnswerDetails_Adapter adapter = new AnswerDetails_Adapter(AnswerDetailsActivity.this, homeworkDetail.getData().getStudent().getAnswer_true());
                            gridView_one.setAdapter(adapter);
                        } else {
                            ll_zq.setVisibility(View.GONE);
                            tv_zq.setVisibility(View.GONE);
                            gridView_one.setVisibility(View.GONE);
                        }

                        if (homeworkDetail.getData().getStudent().getAnswer_false().size() > 0) {
                            ll_cw.setVisibility(View.VISIBLE);
                            tv_cw.setVisibility(View.VISIBLE);
                            gridView_two.setVisibility(View.VISIBLE);
                            AnswerDetails_Adapter adapter = new AnswerDetails_Adapter(AnswerDetailsActivity.this, homeworkDetail.getData().getStudent().getAnswer_false());
                            gridView_two.setAdapter(adapter);
                        } else {
                            ll_cw.setVisibility(View.GONE);
                            tv_cw.setVisibility(View.GONE);
                            gridView_two.setVisibility(View.GONE);
                        }


                        if (homeworkDetail.getData().getStudent().getUnanswered().size() > 0) {
                            ll_wzd.setVisibility(View.VISIBLE);
                            tv_wzd.setVisibility(View.VISIBLE);
                            gridView_three.setVisibility(View.VISIBLE);
                            AnswerDetails_Adapter adapter = new AnswerDetails_Adapter(AnswerDetailsActivity.this, homeworkDetail.getData().getStudent().getUnanswered());
                            gridView_three.setAdapter(adapter);
                        } else {
                            ll_wzd.setVisibility(View.GONE);
                            tv_wzd.setVisibility(View.GONE);
                            gridView_three.setVisibility(View.GONE);
                        }
                    }

                    break;


            }
        }
    };

    /**
     * 获取ID
     */
    private void initView() {
        // Binds every view field used later. All of them must exist in activity_answer_details, or
        // the casts and later calls fail.
        tv_Tone = (TextView) findViewById(R.id.tv_Tone);
        tv_Ttwo = (TextView) findViewById(R.id.tv_Ttwo);
        tv_html = (TextView) findViewById(R.id.tv_html);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        tv_solution = (TextView) findViewById(R.id.tv_solution);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_zq = (RadioButton) findViewById(R.id.tv_zq);
        tv_cw = (RadioButton) findViewById(R.id.tv_cw);
        tv_wzd = (RadioButton) findViewById(R.id.tv_wzd);
        gridView_one = (GridViewForScrollView) findViewById(R.id.gridView_one);
        gridView_two = (GridViewForScrollView) findViewById(R.id.gridView_two);
        gridView_three = (GridViewForScrollView) findViewById(R.id.gridView_three);
        ll_zq = (LinearLayout) findViewById(R.id.ll_zq);
        ll_cw = (LinearLayout) findViewById(R.id.ll_cw);
        ll_wzd = (LinearLayout) findViewById(R.id.ll_wzd);
    }

    /**
     * 批改作业
     */
    public void goCorrectionWork(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.HOMEWORK_QUESTION_ID, homework_question_id);
        bundle.putString(Config.HOMEWORK_ID, homework_id);
        // The whole response is stored under Config.WORK_ID, the same key initData uses to read
        // the homework id string.
        bundle.putSerializable(Config.WORK_ID, homeworkDetail);
        bundle.putString(Config.EXAM_TYPE, type);
        bundle.putString(Config.TITLE_NAME, title_name);
        bundle.putString(Config.QUESTION_NUMBER, questionNumber);
        // The question id and homework id are sent under HOMEWORK_QUESTION_ID and HOMEWORK_ID,
        // which are different keys from the ones initData reads.
        ModuleInterface.getInstance().startActivity(this, CorrectionWorkActivity.class, bundle);
    }

    @Override
    public void onItemClick(int position) {
         // Shows the clicked position as a toast, for example "3" for position 3.
         ModuleInterface.getInstance().showToast(this,position+"");
    }
}
