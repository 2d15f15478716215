/*
 * Lists the teacher's class groups and opens a class's detail screen when one is tapped.
 * onCreateView binds views with ButterKnife, sets the header, shows a progress dialog and calls
 * getData, which sends the teacher id read from preferences. A response with at least one group
 * replaces dataEntityList, and init builds a LoadMoreWrapperAdapter inside a LoadMoreWrapper for
 * it. Pull-to-refresh clears the list and repeats the request, and no paging takes place, since
 * the whole group list comes in one response.
 */
package com.zalritix.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.DataBean;
import com.zalritix.bean.GroipBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.adatper.LoadMoreWrapperAdapter;
import com.zalritix.ui.base.BaseFragment;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassFragment extends BaseFragment implements LoadMoreWrapperAdapter.OnItemClickListener {
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.left_img)
    ImageView left_img;
    @Bind(R.id.center_textview)
    TextView center_textview;
    private List<GroipBean> dataEntityList = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    private Context context;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_class_fragment, container, false);
        context = getContext();
        // Binding must come before the next lines, which use the @Bind fields; it fills them
        // through ClassFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        left_img.setVisibility(View.GONE);
        center_textview.setText("班级");
        // Every getData callback dismisses this dialog, whether the request succeeds, fails or
        // returns no groups.
        ModuleInterface.getInstance().showProgressDialog(context);
        getData();
        return view;
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes dataEntityList directly, so it must match the adapter's order; the
        // student count is sent as a string, e.g. 30 becomes "30".
        bundle.putString(Config.GRADE_NAME, dataEntityList.get(position).getGrade_name());
        bundle.putString(Config.GROUP_NAME, dataEntityList.get(position).getGroup_name());
        bundle.putString(Config.STUDENTCOUNT, dataEntityList.get(position).getStudentcount() + "");
        bundle.putString(Config.EXAM_GROUP_ID, dataEntityList.get(position).getExam_group_id());
        // The exam group id is also written to preferences under the same key, so it outlives this
        // Bundle.
        PrefrenceUtils.saveString(context, Config.EXAM_GROUP_ID, dataEntityList.get(position).getExam_group_id());
        ModuleInterface.getInstance().startActivity(context, ClassDetailActivity.class, bundle);
    }

    private void init() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // The adapter is built on whatever list dataEntityList holds at this moment, and getData
        // assigns a new list before each call.
        LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(context, dataEntityList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapperAdapter.setItemClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing empties the list the current adapter shows; if the refresh returns no
                // groups, onNext skips init and the list stays empty.
                dataEntityList.clear();
                //TODO 下拉刷新业务
                getData();
                loadMoreWrapper.notifyDataSetChanged();
                // Hides the spinner after one second regardless of the request, and only if it is
                // still spinning.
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
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", PrefrenceUtils.getString(context, Config.TEACHER_ID));
        HttpClient.Builder.getGankIOServer().getGroipData(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<DataBean>>() {
            @Override
            public void onCompleted() {
                //结束加载
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", e.getMessage() + "");
            }

            @Override
            public void onNext(BaseBean<DataBean> response) {
                //处理结果
                ModuleInterface.getInstance().dismissProgressDialog();
                // A null data object or an empty group list changes nothing, so the previous list
                // and adapter stay as they were; otherwise init runs again and replaces the
                // adapter.
                if (response.getData() != null && response.getData().getGroupList().size() > 0) {
                    Log.e("aaa", response.getData().getGroupList().get(0).getGrade_name());
                    dataEntityList = response.getData().getGroupList();
                    init();
                }
            }
        });


    }


}
