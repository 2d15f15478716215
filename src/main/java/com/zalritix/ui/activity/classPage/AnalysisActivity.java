/*
 * Shows the statistics for one question. It reads the id, type and work id from the launching
 * intent, requests the detail statistics with type "analysis" on the RxJava io scheduler, and
 * handles the reply on the main thread. onNext keeps the returned options and bean only when there
 * is at least one option; init then fills in the screenshot, correct answer and two percentages,
 * and wraps AnalysisAdapter in LoadMoreWrapper. Scrolling to the end calls onLoadMore, which waits
 * one second on a Timer and then repeats the same request on the UI thread.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.AnalysisBean;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Options;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.AnalysisAdapter;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnalysisActivity extends BaseActivity {

    /**
     * Question id from the intent extras; it is sent as the request id and reused by every
     * load-more request.
     */
    private String analysis_id;
    private String type;
    private String work_id;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Replaced as a whole by the server's option list in onNext; the load-more listener checks its
     * size to choose between reloading and showing the end state.
     */
    private List<Options> optionList = new ArrayList<>();
    private AnalysisBean analysisBean;

    private TextView tv_DA;
    private TextView tv_DAL;
    private TextView tv_ZQL;

    private MyImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_analysis);
        BaseApplication.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initData() {
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with the ID, TYPE_TEST and WORK_ID extras set.
        Bundle bundle = getIntent().getExtras();
        analysis_id = bundle.getString(Config.ID);
        type = bundle.getString(Config.TYPE_TEST);
        work_id = bundle.getString(Config.WORK_ID);
        setPageName(type + "： 第" + work_id + "题");
        // Every subscriber callback dismisses this dialog, so it closes after a success and after
        // an error alike.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(analysis_id);
    }

    /**
     * 获取题目分析数据
     */
    private void getData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "analysis");
        // The request runs on Schedulers.io and its results arrive on the Android main thread,
        // which the view updates in init require.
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
                // The screen is filled only when the option list is non-empty; a missing or empty
                // payload shows the server's message as a toast and leaves the views as they were.
                if (baseBean.getData() != null && baseBean.getData().getOptions().size() > 0) {
                    optionList = baseBean.getData().getOptions();
                    analysisBean = baseBean.getData();
                    // Runs after every successful response, including the reloads made by
                    // onLoadMore, so each time it builds a new adapter and a new scroll listener.
                    init();
                } else {
                    ModuleInterface.getInstance().showToast(AnalysisActivity.this, baseBean.getMessage());
                }
            }
        });
    }

    private void init() {
        imageView.setImageURL(analysisBean.getScreenShot());
        tv_DA.setText(analysisBean.getCorrectAnswer());
        tv_DAL.setText(analysisBean.getReplyPercent() + "%");
        tv_ZQL.setText(analysisBean.getCorrectPercent() + "%");
        //创建自己的Adapter
        AnalysisAdapter loadMoreWrapperAdapter = new AnalysisAdapter(this, optionList);
        //设置RecyclerView的布局管理者
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置方向为VERTICAL(竖直)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置RecyclerView的布局管理者
        recyclerView.setLayoutManager(layoutManager);
        //设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置RecyclerView的滑动不冲突
        recyclerView.setNestedScrollingEnabled(false);
        //设置Adapter
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setAdapter(loadMoreWrapper);
        // 添加滑动加载的事件
        recyclerView.clearOnScrollListeners();
        // Clearing the listeners first keeps repeated init calls from stacking several load-more
        // listeners on the same RecyclerView.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: 加载中
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                //判断数据是否数据请求完毕
                if (optionList.size() > 0) {
                    //  加载数据
                    final Timer timeDelayer = new Timer();
                    // The Timer runs this task on its own thread after 1000 ms and cancels itself
                    // after that one run; runOnUiThread moves the reload back to the main thread.
                    timeDelayer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timeDelayer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Repeats the request with the same id; LOADING_COMPLETE is
                                    // set as soon as the call has started, not when its response
                                    // arrives.
                                    getData(analysis_id);
                                    // 2: 加载完成
                                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    //显示加载到底的提示 (3)
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });
    }

    /**
     * Must run before any response arrives, because init writes to these views.
     */
    private void initView() {
        tv_DA = (TextView) findViewById(R.id.tv_DA);
        tv_DAL = (TextView) findViewById(R.id.tv_DAL);
        tv_ZQL = (TextView) findViewById(R.id.tv_ZQL);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        imageView = (MyImageView) findViewById(R.id.imageView);
    }
}
