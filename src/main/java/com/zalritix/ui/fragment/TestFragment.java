/*
 * Shows answer-analysis statistics for one id: three percentage totals and a paged list of
 * questions that opens AnalysisActivity for a tapped item. onCreateView reads the id from the
 * arguments and requests page 1. The reply arrives on the main thread, fills the totals and calls
 * init, which wires the adapter, pull-to-refresh and an endless-scroll listener. Refresh asks for
 * page 1 again, and scrolling to the end asks for the page after the last one that loaded,
 * appending it to questionList. questionList and page are shared by the reply handler, the scroll
 * listener and the click handler.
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
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Questions;
import com.zalritix.bean.StatisticsBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.AnalysisActivity;
import com.zalritix.ui.adatper.AnalysisListAdapter;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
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

public class TestFragment extends BaseFragment implements AnalysisListAdapter.OnItemClickListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * The list the adapter shows. A page-1 reply replaces the object and init then builds an
     * adapter on the new one, while later pages are appended to it in place, so the adapter and
     * onItemClick index the same list.
     */
    private List<Questions> questionList = new ArrayList<>();
    /**
     * Null until init first runs. The later-page branch of the reply uses it, and only the scroll
     * listener installed by init asks for pages above 1.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private TextView tv_hw, tv_CW, tv_FQ;
    private RelativeLayout iv_gone;
    private StatisticsBean statisticsBean;
    private String id;
    /**
     * Number of the last page that came back with code "1". It starts at 0, and the scroll
     * listener requests page + 1.
     */
    private int page;

    public TestFragment() {
    }

    /**
     * Sent as the "id" parameter with every statistics request; kept in the arguments so that the
     * system can recreate the fragment.
     */
    public TestFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, id);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment1, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_hw = (TextView) rootView.findViewById(R.id.tv_hw);
        tv_CW = (TextView) rootView.findViewById(R.id.tv_CW);
        tv_FQ = (TextView) rootView.findViewById(R.id.tv_FQ);
        iv_gone = (RelativeLayout) rootView.findViewById(R.id.iv_gone);
        context = getContext();
        id = getArguments().getString(Config.ID);
        // Page 1 is requested as soon as the view exists; the list and totals appear only once
        // init runs from its reply.
        getData(1);
        return rootView;
    }

    /**
     * Loads one page. Page 1 replaces the list and the totals; a later page is appended to it.
     */
    private void getData(final int page) {
        //封装需要传的参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // The type is the same fixed value on every call, and the page travels as a decimal
        // string, e.g. page 3 becomes "3".
        params.put("type","analysis");
        params.put("page", page+"");
        // The request runs on an IO thread and its callbacks run on the main thread, which is why
        // onNext writes to the TextViews and the adapter directly.
        HttpClient.Builder.getGankIOServer().getStatistics(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<StatisticsBean>>() {
                    @Override
                    public void onCompleted() {

                        // The progress dialog is dismissed in all three callbacks, whether the
                        // request completes, fails or replies.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa", e.getMessage() + "");
                    }

                    @Override
                    public void onNext(BaseBean<StatisticsBean> response) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Code "1" means success. Any other code shows the server message and
                        // reveals iv_gone, leaving the list unchanged.
                        // Only a page that arrives counts as loaded, so a failed one is asked for
                        // again.
                        if (response.getCode().equals("1")) TestFragment.this.page = page;
                        if (response.getCode().equals("1") && page > 1) {
                            // A later page is appended to the list the wrapper holds; an empty one
                            // ends the loading.
                            questionList.addAll(response.getData().getQuestions());
                            loadMoreWrapper.setLoadState(response.getData().getQuestions().isEmpty()
                                    ? LoadMoreWrapper.LOADING_END : LoadMoreWrapper.LOADING_COMPLETE);
                        } else if (response.getCode().equals("1")) {
                            questionList = response.getData().getQuestions();
                            statisticsBean=response.getData();
                            // Each total is shown with a percent sign appended, e.g. a value of 75
                            // shows as "75%".
                            tv_hw.setText(statisticsBean.getTotalCorrect()+"%");
                            tv_CW.setText(statisticsBean.getTotalWrong()+"%");
                            tv_FQ.setText(statisticsBean.getTotalAbandon()+"%");
                            // Runs after every successful first-page reply, building a fresh
                            // adapter and replacing the scroll listener.
                            init();
                        } else {
                            ModuleInterface.getInstance().showToast(context, response.getMessage());
                            iv_gone.setVisibility(View.VISIBLE);
                        }

                    }

                });
    }

    private void init() {
        // Builds the adapter on the current questionList and wraps it in a LoadMoreWrapper, whose
        // load state the reply handler and the scroll listener change.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        AnalysisListAdapter loadMoreWrapperAdapter = new AnalysisListAdapter(context, questionList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapperAdapter.setItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing empties the list the current adapter holds, so notifyDataSetChanged
                // shows an empty list until the page-1 reply replaces it and init rebuilds the
                // adapter.
                questionList.clear();
                getData(1);
                loadMoreWrapper.notifyDataSetChanged();
                // 一秒后结束刷新动画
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
        // Listeners from earlier init calls are removed first. Without this, each refresh would
        // add another listener, and one scroll to the end would start several loads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // LOADING is set first. LOADING_COMPLETE follows the delayed reload, and LOADING_END
                // is set when the list or the next page is empty.
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                // An empty list means nothing has loaded to page on from, so loading is marked
                // finished instead of asking for more.
                if (questionList.size() > 0) {
                    // A one-shot Timer delays the request by 1000 ms. The task cancels the Timer
                    // so that its thread ends after this single run.
                    final Timer timer = new Timer();
                    timer.
                            schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    // TimerTask code runs on the Timer's own thread, so the
                                    // request and the wrapper update are handed to
                                    // UiUtils.runOnUiThread.
                                    UiUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // page is read when the task runs, e.g. after pages 1
                                            // and 2 have loaded it is 2, and page 3 is requested.
                                            getData(page + 1);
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

    @Override
    public void onItemClick(int position) {
        // Every value is passed as a string. WORK_ID is the 1-based position, e.g. the first row
        // (position 0) sends "1".
        Bundle bundle=new Bundle();
        bundle.putString(Config.ID,String.valueOf(questionList.get(position).getId()));
        bundle.putString(Config.WORK_ID,String.valueOf(position+1));
        bundle.putString(Config.TYPE_TEST,String.valueOf(questionList.get(position).getType()));
        ModuleInterface.getInstance().startActivity(context, AnalysisActivity.class, bundle);
    }
}
