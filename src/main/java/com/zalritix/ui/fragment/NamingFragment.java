/*
 * Lists "competitive" questions for one id, page by page, from the statistics endpoint.
 * onCreateView reads the id from the arguments and fetches page 1. A successful first page becomes
 * questionList, and init wraps it in a CompetitiveAdapter with pull-to-refresh and endless scroll.
 * Scrolling to the end asks for the page after the last one that arrived, and that page is
 * appended to the same list. A refresh clears the list and fetches page 1 again, which rebuilds
 * the adapter. init sets no item click listener here.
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
import com.zalritix.ui.adatper.CompetitiveAdapter;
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

public class NamingFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout iv_gone;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * The adapter is built on this very list, so clearing or appending here changes what it shows.
     * Each successful page-1 response swaps in a fresh list and adapter.
     */
    private List<Questions> questionList = new ArrayList<>();
    private Context context;
    private  String id;
    /**
     * Number of the last page that came back with code "1"; it is 0 before the first load.
     */
    private int page;

    public NamingFragment() {
    }

    /**
     * The id is sent as the "id" parameter on every fetch; it is kept in the arguments so that the
     * system can recreate the fragment.
     */
    public NamingFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, id);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context=getContext();
        // Read from the arguments, which the system restores when it recreates the fragment
        // through the no-argument constructor.
        id=getArguments().getString(Config.ID);
        View rootView = inflater.inflate(R.layout.fragment4, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        iv_gone=(RelativeLayout)rootView.findViewById(R.id.iv_gone);
        // recyclerView gets its adapter only after this first page arrives with code "1".
        getData(1);
        return rootView;
    }

    /**
     * Uses the same statistics endpoint as the exercises list with type "competitive". Only the
     * question list is read from the response. Page 1 replaces the list; a later page is appended.
     */
    private void getData(final int page){
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type","competitive");
        params.put("page", page+"");
        HttpClient.Builder.getGankIOServer().getStatistics(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<StatisticsBean>>() {
            @Override
            public void onCompleted() {
                // Closing the progress dialog in all three callbacks means it disappears on both
                // success and error.
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", "123");
            }

            @Override
            public void onError(Throwable e) {
                ModuleInterface.getInstance().dismissProgressDialog();
                Log.e("aaa", e.getMessage() + "");
            }

            @Override
            public void onNext(BaseBean<StatisticsBean> bean) {
                ModuleInterface.getInstance().dismissProgressDialog();
                // Only code "1" is success. Any other code shows the server message and makes the
                // iv_gone view visible.
                // Only a page that arrives counts as loaded, so a failed one is asked for again.
                if (bean.getCode().equals("1")) NamingFragment.this.page = page;
                if(bean.getCode().equals("1") && page > 1){
                    // A later page is appended to the list the wrapper holds; an empty one ends
                    // the loading.
                    questionList.addAll(bean.getData().getQuestions());
                    loadMoreWrapper.setLoadState(bean.getData().getQuestions().isEmpty()
                            ? LoadMoreWrapper.LOADING_END : LoadMoreWrapper.LOADING_COMPLETE);
                }else if(bean.getCode().equals("1")){
                    // The returned list object itself becomes questionList, so the adapter created
                    // by init holds the same object that later pages are appended to.
                    questionList = bean.getData().getQuestions();
                    init();
                }else {
                    ModuleInterface.getInstance().showToast(context,bean.getMessage());
                    iv_gone.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void init(){
        // Runs once per successful page-1 response. Each run replaces the adapter and wrapper with
        // new ones over the current questionList.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        CompetitiveAdapter loadMoreWrapperAdapter = new CompetitiveAdapter(context, questionList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list in place clears the rows of the current adapter at once,
                // before page 1 is asked for again.
                questionList.clear();
                getData(1);
                loadMoreWrapper.notifyDataSetChanged();
                // The refresh indicator is hidden 1000 ms later even if the new page 1 has not
                // arrived. The null check covers the delayed run.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        // Old scroll listeners are removed first because init can run many times; otherwise each
        // stacked listener would start its own load.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list sets LOADING_END at once. Otherwise LOADING_COMPLETE follows a fetch
                // of the next page after about 1000 ms, and an empty page sets LOADING_END.
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                if (questionList.size() > 0) {
                    // The Timer's task runs on its own thread, and calling cancel inside the task
                    // ends that thread after the single delayed run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // The adapter calls are handed to UiUtils.runOnUiThread rather than
                            // made on the timer thread.
                            UiUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // page is read when this runs. After pages 1 to 3 have arrived
                                    // it is 3, so page 4 is requested.
                                    getData(page + 1);
                                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    // With nothing loaded yet, no next page is asked for.
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });
    }
}
