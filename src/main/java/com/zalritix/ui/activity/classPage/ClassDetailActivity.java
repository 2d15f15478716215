/*
 * Shows one class group: its name and student count from the intent, plus homework figures and a
 * homework list fetched for the group and teacher. onCreate reads extras, starts the request, then
 * binds views. The response is delivered on the main thread after onCreate returns, so the views
 * are already bound when it fills the three counters and, when the list is non-empty, attaches the
 * list. Clickable tiles open other class pages, and each one is passed only the group id. The
 * pending request is kept so it can be cancelled in onDestroy.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.GroupworkBean;
import com.zalritix.bean.GroupworkList;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
import com.zalritix.ui.adatper.GroupWorkAdapter;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassDetailActivity extends BaseActivity {

    /**
     * These three fields and exam_group_id come from the launching intent; studentcount stays the
     * string it was sent as.
     */
    private String grade_name;
    private String group_name;
    private String studentcount;
    private TextView class_name;
    private TextView number_class;
    private LinearLayout ll_rankings, jj_szpj;
    private TextView tv_worknum;
    private TextView tv_textNum;
    private TextView tv_isNum;
    private String exam_group_id;
    /**
     * Holds the last non-null response, whose rates and count fill the three counters.
     */
    private GroupworkBean groupworkBean;
    private RecyclerView recyclerView;
    private List<GroupworkList> homeworkList;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Reassigned by every getData call, so onDestroy cancels only the most recent request.
     */
    private Subscription subscription;
    private LinearLayout ll_schedule, ll_classData, ll_curriculum, ll_task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_class_detail);
        BaseApplication.getInstance().addActivity(this);
        setPageName("班级详情");
        initData();
        // getData runs before initView, but its callbacks are posted to the main thread and cannot
        // run until onCreate has returned and initView has bound the counters.
        getData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        grade_name = bundle.getString(Config.GRADE_NAME);
        group_name = bundle.getString(Config.GROUP_NAME);
        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);
        studentcount = bundle.getString(Config.STUDENTCOUNT);
    }

    private void initView() {

        ll_schedule = (LinearLayout) findViewById(R.id.ll_schedule);
        // The activity itself is the click listener, so BaseActivity must implement
        // View.OnClickListener; every tile below routes to onClick.
        ll_schedule.setOnClickListener(this);

        ll_classData = (LinearLayout) findViewById(R.id.ll_classData);
        ll_classData.setOnClickListener(this);

        ll_curriculum = (LinearLayout) findViewById(R.id.ll_curriculum);
        ll_curriculum.setOnClickListener(this);

        ll_task = (LinearLayout) findViewById(R.id.ll_task);
        ll_task.setOnClickListener(this);

        ll_rankings = (LinearLayout) findViewById(R.id.ll_rankings);
        ll_rankings.setOnClickListener(this);

        // This view is not stored, but its clicks still reach onClick through the jj_szpj case.
        findViewById(R.id.jj_szpj).setOnClickListener(this);

        class_name = (TextView) findViewById(R.id.class_name);
        // The two names are joined with no separator, and a missing extra shows up as the text
        // "null".
        class_name.setText(grade_name + group_name);

        number_class = (TextView) findViewById(R.id.number_class);
        number_class.setText(studentcount + " 名学生");

        tv_worknum = (TextView) findViewById(R.id.tv_workNum);
        tv_textNum = (TextView) findViewById(R.id.tv_textNum);
        tv_isNum = (TextView) findViewById(R.id.tv_isNum);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first. Ids not listed in the switch get no extra handling
        // here.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ll_schedule:
                goArrange();
                break;
            case R.id.ll_curriculum:
                goCourseList();
                break;

            case R.id.ll_task:
                // This tile only shows a toast instead of opening a page.
                ModuleInterface.getInstance().showToast(this, "敬请期待");
                break;

            case R.id.ll_rankings:
                goHomeworkList();
                break;

            case R.id.ll_classData:
                goClassData();
                break;
            case R.id.jj_szpj:
                goEvaluateData();
                break;
        }
    }

    /**
     * Each go method passes only the group id under EXAM_GROUP_ID, which the target page reads
     * from its extras, as ClassDataActivity and ClassEvaluateActivity do.
     */
    private void goHomeworkList() {
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);
        ModuleInterface.getInstance().startActivity(this, HomeworkListActivity.class, bundle);
    }

    private void goCourseList() {
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);
        ModuleInterface.getInstance().startActivity(this, CourseListActivity.class, bundle);
    }

    private void goClassData() {
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);
        ModuleInterface.getInstance().startActivity(this, ClassDataActivity.class, bundle);
    }

    private void goEvaluateData() {
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);
        ModuleInterface.getInstance().startActivity(this, ClassEvaluateActivity.class, bundle);
    }

    private void goArrange() {
        Bundle bundle = new Bundle();
        bundle.putString(Config.EXAM_GROUP_ID, exam_group_id);
        ModuleInterface.getInstance().startActivity(this, ArrangeActivity.class, bundle);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The teacher id is read from preferences again on every call.
        params.put("teacher_id", PrefrenceUtils.getString(ClassDetailActivity.this, Config.TEACHER_ID));
        params.put("group_id", exam_group_id);


        subscription = HttpClient.Builder.getGankIOServer().getGroupwork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<GroupworkBean>>() {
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
                    public void onNext(BaseBean<GroupworkBean> response) {

                        ModuleInterface.getInstance().dismissProgressDialog();
                        if (response.getData() != null) {
                            Log.e("aaa", response.getData().getStudentworkcount() + "");
                            groupworkBean = response.getData();
                            // The two rates get a percent sign, so 85 is shown as "85%"; the work
                            // count is shown as a plain number.
                            tv_worknum.setText(groupworkBean.getSubmissionrate() + "%");
                            tv_textNum.setText(groupworkBean.getStudentworkcount() + "");
                            tv_isNum.setText(groupworkBean.getWorkcorrect() + "%");
                            // An empty list leaves any adapter already attached in place.
                            if (response.getData().getList().size() > 0) {
                                homeworkList = response.getData().getList();
                                init(homeworkList);
                            }
                        } else {
                            // With null data only the message is shown, and the counters keep
                            // their earlier text.
                            ModuleInterface.getInstance().showToast(ClassDetailActivity.this, response.getMessage());
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request keeps a late response from updating views after the activity is
        // destroyed.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * Each call attaches a fresh adapter and replaces the scroll listener.
     */
    private void init(final List<GroupworkList> homeworkList) {
        // The adapter gets the list from this response, and each call replaces the previous
        // adapter.
        GroupWorkAdapter loadMoreWrapperAdapter = new GroupWorkAdapter(this, homeworkList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setAdapter(loadMoreWrapper);

        // Clearing the old listeners stops each new response from adding another load-more
        // trigger.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                // homeworkList is the list passed in, and init is only called with a non-empty one.
                if (homeworkList.size() > 0) {
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getData takes no page argument, so load-more asks for the
                                    // same data again, and a non-empty reply calls init again with
                                    // a new adapter.
                                    getData();
                                    // This is set right after the request starts, before any reply
                                    // arrives.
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
}
