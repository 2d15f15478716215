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

/**
 * Lists the course sessions already held for one class group. The views are only built after a
 * non-empty response arrives, so view fields stay null until then.
 */
public class ClassDataActivity extends BaseActivity implements ClassListAdapter.OnItemClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Each successful response replaces this field rather than appending to it. An adapter created
     * in initView keeps whichever list was current when it was built.
     */
    private List<ClassListBean> CourseList = new ArrayList<>();
    private String exam_group_id;
    private String teacher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_class_data);
        BaseApplication.getInstance().addActivity(this);
        setPageName("已上课次");
        // initView is not called here. onNext calls it once data is present.
        initData();
    }

    /**
     * Runs on every non-empty response from getData. Each run creates a new adapter and wrapper
     * and adds another scroll listener.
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
                // response then replaces the field with a new list.
                CourseList.clear();
                getData(exam_group_id, teacher_id);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is stopped after a fixed 1000 ms, whether or not the request has
                // finished.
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

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(1);
                // No page or offset is sent, so every load repeats the same teacher_id and
                // group_id query. Loading stops once 52 or more items are held.
                if (CourseList.size() < 52) {
                    // The TimerTask runs off the main thread, so the request and the wrapper
                    // update are posted back with runOnUiThread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData(exam_group_id, teacher_id);
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });


    }

    /**
     * Requires the EXAM_GROUP_ID extra. getExtras() returns null when the intent carries no
     * extras, and the next line would then throw.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);
        teacher_id = PrefrenceUtils.getString(ClassDataActivity.this, Config.TEACHER_ID);
        // Whichever callback runs first (onNext, onError or onCompleted) dismisses this dialog.
        ModuleInterface.getInstance().showProgressDialog(ClassDataActivity.this);
        getData(exam_group_id, teacher_id);
    }

    private void getData(String exam_group_id, String teacher_id) {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);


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
                        Log.e("aaa", e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<DataBean> CourseListBean) {

                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", CourseListBean.getMessage());
                        // Code "0" is treated as a failure, and only the server message is shown.
                        if ("0".equals(CourseListBean.getCode())) {
                            ModuleInterface.getInstance().showToast(ClassDataActivity.this, CourseListBean.getMessage());
                        } else if (CourseListBean.getData() == null || CourseListBean.getData().getList().size() <= 0) {
                            ModuleInterface.getInstance().showToast(ClassDataActivity.this, CourseListBean.getMessage());
                        } else {
                            CourseList = CourseListBean.getData().getList();
                            initView();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // The course id is passed on under the EXAM_GROUP_ID key, as a string.
        long id = CourseList.get(position).getId();
        String name = CourseList.get(position).getCourse_name();
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, "" + id);
        bundle.putString(Config.COURSE_NAME, name);
        ModuleInterface.getInstance().startActivity(this, ClassNameActivity.class, bundle);
    }
}
