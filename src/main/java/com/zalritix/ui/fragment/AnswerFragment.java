/*
 * Shows a pull-to-refresh, load-more list of explanation questions for one id. onCreateView reads
 * the id from the arguments and requests page 1, whose response replaces questionList; init then
 * builds an ExplanationAdapter inside a LoadMoreWrapper and adds refresh and scroll listeners.
 * Scrolling to the end asks for page + 1 after a one-second delay, and that response appends to
 * questionList and updates the wrapper's load state. The page field holds the last page the server
 * answered with code "1", and a tap opens AnswerActivity with the question's id and its 1-based
 * position.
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
import android.widget.RelativeLayout;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Questions;
import com.zalritix.bean.StatisticsBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.AnswerActivity;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
import com.zalritix.ui.adatper.ExplanationAdapter;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.base.BaseFragment;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerFragment extends BaseFragment implements ExplanationAdapter.OnItemClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private RecyclerView recyclerView;
    private List<Questions> questionList = new ArrayList<>();
    private Context context;
    private RelativeLayout iv_gone;
    private String id;
    /**
     * Last page loaded successfully; only the success branch in getData writes it, and onLoadMore
     * reads it to pick the next page.
     */
    private int page;

    public AnswerFragment() {
    }

    /**
     * The id is sent as the "id" parameter on every request this fragment makes; it is kept in the
     * arguments so that the system can recreate the fragment.
     */
    public AnswerFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, id);
        setArguments(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // Requires arguments set by the id constructor, since getArguments() returns null when
        // none were set.
        id = getArguments().getString(Config.ID);
        View view = inflater.inflate(R.layout.fragment3, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        iv_gone = (RelativeLayout) view.findViewById(R.id.iv_gone);
        // The view is returned before data arrives; the adapter is only attached once page 1
        // succeeds, in init.
        getData(1);
        return view;
    }

    /**
     * Loads one page. Page 1 replaces the list; a later page is appended to it.
     */
    private void getData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "explanation");
        params.put("page", page + "");
        // The request runs on the IO scheduler and every callback below runs on the main thread,
        // so they can touch views directly.
        HttpClient.Builder.getGankIOServer().getStatistics(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<StatisticsBean>>() {
            @Override
            public void onCompleted() {
                //结束加载
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa","123");
            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                // e.getMessage() may be null; appending "" turns it into the text "null", so Log.e
                // gets a non-null string.
                Log.e("aaa", e.getMessage() + "");
            }

            @Override
            public void onNext(BaseBean<StatisticsBean> response) {
                //处理结果
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa",response.getCode());
                // Code "1" means success. Any other code shows the server message and reveals
                // iv_gone.
                // Only a page that arrives counts as loaded, so a failed one is asked for again.
                if (response.getCode().equals("1")) AnswerFragment.this.page = page;
                if (response.getCode().equals("1") && page > 1) {
                    // A later page is appended to the list the wrapper holds; an empty one ends
                    // the loading.
                    questionList.addAll(response.getData().getQuestions());
                    loadMoreWrapper.setLoadState(response.getData().getQuestions().isEmpty()
                            ? LoadMoreWrapper.LOADING_END : LoadMoreWrapper.LOADING_COMPLETE);
                } else if (response.getCode().equals("1")) {
                    // Page 1 replaces the field with the list object from the response, and init
                    // then builds a new adapter and wrapper around it instead of reusing the
                    // earlier ones.
                    questionList = response.getData().getQuestions();
                    init();
                } else {
                    ModuleInterface.getInstance().showToast(context, response.getMessage());
                    iv_gone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void init() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        ExplanationAdapter loadMoreWrapperAdapter = new ExplanationAdapter(context, questionList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapperAdapter.setItemClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing empties the list the current adapter was given; the page 1 response
                // then replaces it and runs init again.
                questionList.clear();
                //TODO 下拉刷新业务
                getData(1);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is hidden after one second whatever the request's outcome, and only
                // if it is still showing.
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


        //加个滚动监听
        recyclerView.clearOnScrollListeners();
        // Listeners are cleared just before this, because init runs again after every successful
        // page 1 and would otherwise stack scroll listeners.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //将状态设置成加载中
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                // With an empty list, the state goes straight to 3 (empty) and no request is made;
                // an empty next page sets 3 too.
                if (questionList.size() > 0) {
                    // A one-shot Timer delays the next request by one second and cancels itself
                    // when it fires; the work is posted back to the UI thread because a TimerTask
                    // runs on the timer's own thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // getData(page + 1) builds on the last successful page, e.g. after
                            // page 2 it asks for page 3; the state is set to complete at once, and
                            // the response may later set it to end.
                            UiUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // TODO 上拉加载更多
                                    getData(page + 1);

                                    //将状态设置成加载完成
                                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);

                                }
                            });
                        }
                    }, 1000);
                } else {
                    //将状态设置成空
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes questionList directly, so it must match the adapter's order. WORK_ID is
        // 1-based: position 0 is sent as "1".
        bundle.putString(Config.ID, String.valueOf(questionList.get(position).getId()));
        bundle.putString(Config.WORK_ID, String.valueOf(position + 1));
        // AnswerActivity receives both values as strings, under Config.ID and Config.WORK_ID.
        ModuleInterface.getInstance().startActivity(context, AnswerActivity.class, bundle);
    }
}
