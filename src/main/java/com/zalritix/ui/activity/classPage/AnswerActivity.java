/*
 * Shows who answered a question and who did not. It reads the question id and work id from the
 * launching intent, requests the detail statistics with type "explanation", and on the main thread
 * fills in the picture, the reply percentage and two student grids. onNext continues only when
 * both student lists are present. Their sizes fill the two count labels, and each list goes to its
 * own GridViewAdapter. The progress dialog shown in initData is dismissed by whichever subscriber
 * callback runs.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.AnalysisBean;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.ReplyStudents;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.GridViewAdapter;
import com.zalritix.ui.adatper.GridViewForScrollView;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerActivity extends BaseActivity {
    private String analysis_id;
    private String work_id;
    /**
     * Both lists start empty and are replaced by the server's lists in onNext; their sizes feed
     * the two count labels.
     */
    private List<ReplyStudents> replyStudents = new ArrayList<>();
    private List<ReplyStudents> unReplyStudents = new ArrayList<>();
    private AnalysisBean analysisBean;
    private TextView tv_DA;
    private TextView tv_numstu;
    private TextView tv_number;
    private GridViewForScrollView gridView;
    private GridViewForScrollView gridView_two;
    private MyImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_answer);
        BaseApplication.getInstance().addActivity(this);
        // Set again in initData with the question number taken from the intent.
        setPageName("解答");
        initView();
        initData();
    }


    private void initData() {
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with the ID and WORK_ID extras set.
        Bundle bundle = getIntent().getExtras();
        analysis_id = bundle.getString(Config.ID);
        work_id = bundle.getString(Config.WORK_ID);
        setPageName("解答题： 第" + work_id + "题");
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(analysis_id);
    }

    /**
     * 获取题目解答数据
     */
    private void getData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "explanation");
        // The request runs on Schedulers.io and its results arrive on the main thread, where init
        // updates the views.
        HttpClient.Builder.getGankIOServer().getDetailStatistics(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<AnalysisBean>>() {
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
            public void onNext(BaseBean<AnalysisBean> baseBean) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", baseBean.getData() != null ? baseBean.getData().getType() + "" : "null");
                // Both student lists must be non-null, while empty lists are accepted and show
                // counts of 0; otherwise the server's message is shown as a toast.
                if (baseBean.getData() != null && baseBean.getData().getReplyStudents() != null && baseBean.getData().getUnReplyStudents() != null) {
                    replyStudents = baseBean.getData().getReplyStudents();
                    unReplyStudents = baseBean.getData().getUnReplyStudents();
                    analysisBean = baseBean.getData();
                    init();
                } else {
                    ModuleInterface.getInstance().showToast(AnswerActivity.this, baseBean.getMessage());
                }
            }
        });
    }

    private void init() {
        imageView.setImageURL(analysisBean.getPic());
        // On this screen tv_DA shows the reply percentage with a percent sign appended, so a value
        // of 75 shows as "75%".
        tv_DA.setText(analysisBean.getReplyPercent() + "%");
        tv_numstu.setText("作答人数：" + replyStudents.size() + "人");
        tv_number.setText("未作答人数：" + unReplyStudents.size() + "人");
        //发送数据到适配器
        GridViewAdapter adapter = new GridViewAdapter(this, replyStudents, 1);
        gridView.setAdapter(adapter);
        GridViewAdapter adapter_two = new GridViewAdapter(this, unReplyStudents, 2);
        gridView_two.setAdapter(adapter_two);
    }

    /**
     * Must run before any response arrives, because init writes to these views.
     */
    private void initView() {
        tv_DA = (TextView) findViewById(R.id.tv_DA);
        tv_numstu = (TextView) findViewById(R.id.tv_numstu);
        tv_number = (TextView) findViewById(R.id.tv_number);
        gridView = (GridViewForScrollView) findViewById(R.id.gridView);
        gridView_two = (GridViewForScrollView) findViewById(R.id.gridView_two);
        imageView = (MyImageView) findViewById(R.id.imageView);
    }
}
