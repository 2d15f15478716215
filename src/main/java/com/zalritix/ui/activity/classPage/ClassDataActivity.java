/*
 * Shows a paged list of course entries for one group and the teacher stored in preferences.
 * initData reads the group id from the intent and the teacher id from preferences, then requests
 * page 1. getData fetches pages on an IO thread and handles them on the main thread. A non-empty
 * page 1 replaces CourseList and runs initView, which builds the adapter, pull-to-refresh and
 * load-more. Refreshing asks for page 1 again, and scrolling to the end asks for page mPage + 1,
 * which is appended. Tapping an item opens ClassNameActivity with that item's id and course name.
 */
package com.zalritix.ui.activity.classPage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.ClassListBean;
import com.zalritix.bean.DataBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.ClassListAdapter;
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

public class ClassDataActivity extends BaseActivity implements ClassListAdapter.OnItemClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * A page-1 response replaces this field and a later page is appended to it. An adapter created
     * in initView keeps whichever list was current when it was built.
     */
    private List<ClassListBean> CourseList = new ArrayList<>();
    /** The last page loaded; load-more asks for the one after it. */
    private int mPage;
    /**
     * exam_group_id comes from the launching intent and teacher_id from preferences, and both go
     * with every page request.
     */
    private String exam_group_id;
    private String teacher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_class_data);
        BaseApplication.getInstance().addActivity(this);
        setPageName("已上课次");
        // The list views are not set up here: swipeRefreshLayout, recyclerView and loadMoreWrapper
        // stay null until the first non-empty page-1 response runs initView.
        initData();
    }

    /**
     * Runs on every non-empty page-1 response from getData. Each run creates a new adapter and
     * wrapper and replaces the scroll listener.
     */
    private void initView() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // 设置下拉圆圈上的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        ClassListAdapter loadMoreWrapperAdapter = new ClassListAdapter(this, CourseList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreWrapper);

        //设置item的点击事件
        loadMoreWrapperAdapter.setItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This empties the list the current adapter holds before the reload starts. The
                // page-1 response then replaces the field with a new list.
                CourseList.clear();
                // getData is asynchronous, so the next line runs at once on the cleared list and
                // the screen shows an empty list until page 1 arrives.
                getData(exam_group_id, teacher_id, 1);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is hidden after 1000 ms whether or not the response has come back,
                // because the response handler never touches the refreshing state.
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

        // Each refresh reruns initView, so old listeners are cleared first; otherwise every
        // refresh would add another load-more trigger.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                // Asks for the page after the last one loaded. Loading stops once 52 or more
                // items are held.
                if (CourseList.size() < 52) {
                    // The Timer waits 1000 ms on its own thread, cancels itself so it runs only
                    // once, and hands the request back to the UI thread, where the views must be
                    // touched.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: after pages 1 and 2, mPage is 2, so this asks for
                                    // page 3. mPage only moves in onNext when a page returns
                                    // items, so after an empty or failed page the next scroll asks
                                    // for the same page again.
                                    getData(exam_group_id, teacher_id, mPage + 1);
                                    // This is set as soon as the request starts, not when it
                                    // returns; an empty later page switches it to LOADING_END in
                                    // onNext.
                                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });


    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The caller must supply extras holding this key, as ClassDetailActivity's goClassData
        // does.
        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);
        teacher_id = PrefrenceUtils.getString(ClassDataActivity.this, Config.TEACHER_ID);
        // Only the first load shows the dialog, but every response, error or completion dismisses
        // it.
        ModuleInterface.getInstance().showProgressDialog(ClassDataActivity.this);
        getData(exam_group_id, teacher_id, 1);
    }

    /** Loads one page: page 1 replaces CourseList and any other page appends to it. */
    private void getData(String exam_group_id, String teacher_id, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);
        // The page number is sent as a decimal string, for example "3".
        params.put("page", page + "");


        HttpClient.Builder.getGankIOServer().getCourseData(params)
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
                        ModuleInterface.getInstance().showToast(ClassDataActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(BaseBean<DataBean> response) {

                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", response.getMessage());
                        // A code of "0" is treated as a failure and only its message is shown; any
                        // other code goes on to check the data.
                        if ("0".equals(response.getCode())) {
                            ModuleInterface.getInstance().showToast(ClassDataActivity.this, response.getMessage());
                        } else if (response.getData() == null || response.getData().getList().size() <= 0) {
                            // An empty later page is the end of the list.
                            if (page > 1) {
                                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                            } else {
                                // With an empty first page, initView does not run, so no list is
                                // set up.
                                ModuleInterface.getInstance().showToast(ClassDataActivity.this, response.getMessage());
                            }
                        } else if (page > 1) {
                            // Appended to the list the adapter holds, so the scroll position stays.
                            mPage = page;
                            CourseList.addAll(response.getData().getList());
                            loadMoreWrapper.notifyDataSetChanged();
                        } else {
                            mPage = page;
                            // The field now points at the response's list and initView builds a
                            // new adapter on it. A refresh relies on this because it cleared the
                            // old list.
                            CourseList = response.getData().getList();
                            initView();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // position indexes CourseList directly. The id goes as a string under the EXAM_GROUP_ID
        // key, so id 17 is sent as "17".
        long id = CourseList.get(position).getId();
        String name = CourseList.get(position).getCourse_name();
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, "" + id);
        bundle.putString(Config.COURSE_NAME, name);
        ModuleInterface.getInstance().startActivity(this, ClassNameActivity.class, bundle);
    }
}
