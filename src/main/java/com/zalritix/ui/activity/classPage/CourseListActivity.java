package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CourseListBean;
import com.zalritix.bean.DataBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.CourseListAdapter;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the courses of one exam group for the teacher id stored in preferences. Opening a course
 * and the submit button both start a screen with request code 8888, and a successful result from
 * it reloads this list.
 */
public class CourseListActivity extends BaseActivity implements  CourseListAdapter.OnItemClickListener {

    private TextView submit_tv;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;

    private String exam_group_id;
    private String teacher_id;
    private List<CourseListBean> CourseList = new ArrayList<>();
    /** The last page loaded; load-more asks for the one after it. */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_course_list);
        BaseApplication.getInstance().addActivity(this);
        setPageName("课程信息");
        initData();
    }

    /**
     * Called from onNext after every non-empty page-1 response, not from onCreate. Each first load
     * or refresh therefore rebuilds the adapter and wrapper around the list just received and
     * registers all listeners again.
     */
    private void initView() {
        submit_tv = (TextView) findViewById(R.id.submit_tv);

        submit_tv.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        CourseListAdapter loadMoreWrapperAdapter = new CourseListAdapter(CourseListActivity.this, CourseList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreWrapper);

        loadMoreWrapperAdapter.setItemClickListener(this);

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing empties the list the current adapter holds. The page-1 response then
                // replaces CourseList and rebuilds the views.
                CourseList.clear();
                getData(exam_group_id, teacher_id, 1);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is hidden after 1000 ms, whether or not the request has returned.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        //上拉加载
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: 加载中
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                // Paging stops at 52 items and shows LOADING_END. The request asks for the page
                // after the last one loaded, and its result is appended to CourseList.
                if (CourseList.size() < 52) {
                    // Timer runs its task on a background thread, so the request and the wrapper
                    // update are posted back to the UI thread. LOADING_COMPLETE is set as soon as
                    // the request is sent, before any response arrives.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData(exam_group_id, teacher_id, mPage + 1);
                                    // 2: 加载完成
                                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    // 3: 没有更多数据
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });

    }

    private void initData() {
        // getExtras returns null when the launching intent has no extras, and the next line would
        // then throw, so callers must pass EXAM_GROUP_ID.
        Bundle bundle = getIntent().getExtras();

        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);

        teacher_id = PrefrenceUtils.getString(this, Config.TEACHER_ID);

        // Only the first load shows the dialog. Every callback dismisses it, whichever way the
        // request ends.
        ModuleInterface.getInstance().showProgressDialog(this);
        getData(exam_group_id, teacher_id, 1);

    }


    /** Loads one page: page 1 replaces CourseList and any other page appends to it. */
    private void getData(final String exam_group_id, final String teacher_id, final int page) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);
        params.put("page", page + "");

        HttpClient.Builder.getGankIOServer().getCourseList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<DataBean>>() {

                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", "123");
                    }
                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "");
                        ModuleInterface.getInstance().showToast(CourseListActivity.this, "网络连接失败");
                    }
                    @Override
                    public void onNext(BaseBean<DataBean> response) {
                        ModuleInterface.getInstance().dismissProgressDialog();

                        Log.e("aaa",response.getMessage());

                        // A null or empty page 1 only toasts the server message, and an empty later
                        // page ends the list. The list and views from the previous load stay.
                        if(response.getData()==null||response.getData().getCourseList().size()<=0){
                            if (page > 1) {
                                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                            } else {
                                ModuleInterface.getInstance().showToast(CourseListActivity.this,response.getMessage());
                            }
                        }else if (page > 1) {
                            // Appended to the list the adapter holds, so the scroll position stays.
                            mPage = page;
                            CourseList.addAll(response.getData().getCourseList());
                            loadMoreWrapper.notifyDataSetChanged();
                        }else{
                            mPage = page;
                            CourseList = response.getData().getCourseList();
                            initView();
                        }


                    }
                });

    }

    @Override
    public void onItemClick(int position) {
        String course_id = CourseList.get(position).getId();
        String course_name = CourseList.get(position).getCourse_name();
        String start_time = CourseList.get(position).getStart_time();

        ArrayList<String> arrayList = new ArrayList<>();

        // Bundle.putStringArrayList takes an ArrayList, so the course's exam numbers are copied
        // into one.
        arrayList.addAll(CourseList.get(position).getExamnum());

        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);
        bundle.putString(Config.COURSE_ID, course_id);
        bundle.putString(Config.COURSE_NAME, course_name);
        bundle.putString(Config.START_TIME, start_time);
        bundle.putStringArrayList(Config.EXAMNUM_NUMBER, arrayList);

        ModuleInterface.getInstance().startActivityForResult(this, EditArrangeActivity.class, bundle, 8888);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.submit_tv:
                Bundle bundle = new Bundle();
                bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);

                ModuleInterface.getInstance().startActivityForResult(this, ArrangeActivity.class, bundle, 8888);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //排课成功后的回调
        if (requestCode == 8888 && resultCode == 9999) {
            // Only request 8888 with result 9999 reaches here; EditArrangeActivity sets 9999 after
            // a successful save. The reload of page 1 uses the ids in the returned intent, not this
            // screen's fields.
            String teacherId  = data.getStringExtra(Config.TEACHER_ID);
            if(!teacherId.isEmpty() && teacherId !=""){
                getData(data.getStringExtra(Config.EXAM_GROUP_ID),data.getStringExtra(Config.TEACHER_ID), 1);
            }
        }
    }
}
