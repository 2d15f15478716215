/*
 * Shows the exam statistics for one id: three percentage figures and a paged list of questions,
 * both fetched from the statistics endpoint. onCreateView reads the id and asks for page 1. A
 * successful page 1 fills the figures, takes the returned list as questionList and calls init,
 * which builds the adapter, pull-to-refresh and the endless-scroll listener. Those listeners call
 * getData again, so init runs once per successful page-1 response, and later pages are appended to
 * the list the current adapter holds. Tapping a row opens ExercisesActivity for that question.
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
import com.zalritix.ui.activity.classPage.ExercisesActivity;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
import com.zalritix.ui.adatper.ExamAdapter;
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

public class ExercisesFragment extends BaseFragment implements ExamAdapter.OnItemClickListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout iv_gone;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Shared with the adapter built in init. Each successful page-1 response replaces it;
     * otherwise it is appended to or cleared in place, so the adapter sees those changes.
     */
    private List<Questions> questionList = new ArrayList<>();
    private String id;
    private Context context;
    private TextView tv_hw,tv_CW,tv_FQ;
    private StatisticsBean statisticsBean;
    /**
     * Number of the last page that came back with code "1". It starts at 0, and the first
     * successful load sets it to 1.
     */
    private int page;

    public ExercisesFragment() {
    }

    /**
     * The id is kept in the arguments, so that the system can recreate the fragment, and is sent as
     * the "id" request parameter on every fetch.
     */
    public ExercisesFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, id);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment2, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_hw=(TextView)rootView.findViewById(R.id.tv_hw);
        tv_CW=(TextView)rootView.findViewById(R.id.tv_CW);
        tv_FQ=(TextView)rootView.findViewById(R.id.tv_FQ);
        iv_gone=(RelativeLayout)rootView.findViewById(R.id.iv_gone);
        context=getContext();
        // The id comes from the arguments, which the system restores when it recreates the
        // fragment through the no-argument constructor.
        id=getArguments().getString(Config.ID);
       // recyclerView has no adapter, and neither refresh nor scroll listener, until this first
       // response arrives with code "1".
       getData(1);
        return rootView;
    }

    /**
     * Requests statistics of type "exam" for this id. The request runs on the IO scheduler and the
     * callbacks run on the main thread, so onNext can touch views directly. Page 1 replaces the
     * list and the figures; a later page is appended to the list.
     */
    private void getData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("type","exam");
        params.put("page", page+"");
        HttpClient.Builder.getGankIOServer().getStatistics(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<StatisticsBean>>() {
            @Override
            public void onCompleted() {
                // Each of the three callbacks closes the progress dialog, so it goes away on both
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
                // Only code "1" counts as success. Any other code shows the server message and
                // makes iv_gone visible.
                // Only a page that arrives counts as loaded, so a failed one is asked for again.
                if (bean.getCode().equals("1")) ExercisesFragment.this.page = page;
                if(bean.getCode().equals("1") && page > 1){
                    // A later page is appended to the list the wrapper holds; an empty one ends
                    // the loading.
                    questionList.addAll(bean.getData().getQuestions());
                    loadMoreWrapper.setLoadState(bean.getData().getQuestions().isEmpty()
                            ? LoadMoreWrapper.LOADING_END : LoadMoreWrapper.LOADING_COMPLETE);
                }else if(bean.getCode().equals("1")){
                    statisticsBean=bean.getData();
                    // Each total gets a percent sign appended, so a value of 75 is shown as "75%".
                    tv_hw.setText(statisticsBean.getTotalCorrect()+"%");
                    tv_CW.setText(statisticsBean.getTotalWrong()+"%");
                    tv_FQ.setText(statisticsBean.getTotalAbandon()+"%");
                    // The response's own list object becomes questionList, and init hands that
                    // same object to a new adapter.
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
        // Builds a fresh adapter and wrapper around the current questionList and re-registers the
        // listeners. It runs again after every successful page-1 response, including one triggered
        // by a refresh.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        ExamAdapter loadMoreWrapperAdapter = new ExamAdapter(context, questionList);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapperAdapter.setItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing in place empties the rows of the current adapter at once. The page-1
                // response then swaps in a new list and a new adapter through init.
                questionList.clear();
                getData(1);
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is stopped after 1000 ms whether or not the new page 1 has arrived
                // by then.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        // init can run many times, so old scroll listeners are removed first. Otherwise one scroll
        // to the end would fire a load from each listener added so far.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list sets LOADING_END at once. Otherwise LOADING_COMPLETE is set together
                // with a fetch of the next page about 1000 ms later, and an empty page sets
                // LOADING_END.
                loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                if (questionList.size() > 0) {
                    // A one-shot Timer delays the load. Its task runs on the Timer's own
                    // background thread, and cancel inside the task ends that thread after this
                    // single run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // getData and setLoadState touch views and the adapter, so they are
                            // handed to UiUtils.runOnUiThread instead of being run on the timer
                            // thread.
                            UiUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // page is read when this runs, not when the scroll happened.
                                    // After pages 1 and 2 have arrived, page is 2, so page 3 is
                                    // requested.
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
        // The extras carry the tapped question's id and type, plus WORK_ID as its 1-based
        // position, so position 0 sends "1".
        Bundle bundle=new Bundle();
        bundle.putString(Config.ID, String.valueOf(questionList.get(position).getId()));
        bundle.putString(Config.TYPE_TEST, String.valueOf(questionList.get(position).getType()));
        bundle.putString(Config.WORK_ID, String.valueOf((position + 1)));
        ModuleInterface.getInstance().startActivity(context, ExercisesActivity.class,bundle);
    }

}
