/*
 * Shows one exam question's answer statistics: the correct answer, the reply rate, the correct
 * rate and a per-option list. It reads an id, type and question number from the launching intent,
 * shows a progress dialog and requests the detail statistics on an IO thread, delivering the
 * result on the main thread. A successful response stores the options and bean in fields and calls
 * init(), which fills the header texts and builds the list. Pull-to-refresh and scrolling to the
 * end both call getData again, so every reload goes back through the same response path.
 */
package com.zalritix.ui.activity.classPage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExercisesActivity extends BaseActivity {
	private TextView tv_DA; //答案
	private TextView tv_DAL; //答题率
	private TextView tv_ZQL; //正确率
	
	/**
	 * Set only from a non-empty response and read by init(), so init() must not run before the
	 * first successful response.
	 */
	private AnalysisBean analysisBean;
	private LoadMoreWrapper loadMoreWrapper;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Holds the options from the latest successful response; init() hands this same list to the
	 * adapter, so clearing it also empties what the list shows.
	 */
	private List<Options> optionList = new ArrayList<>();
	private String analysis_id,type,work_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(ExercisesActivity.this, R.layout.activity_exercises);
		BaseApplication.getInstance().addActivity(this);
		initView();
		initData();
	};
	
	private void initView() {
		tv_DA = (TextView) findViewById(R.id.tv_DA);
		tv_DAL = (TextView) findViewById(R.id.tv_DAL);
		tv_ZQL = (TextView) findViewById(R.id.tv_ZQL);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		recyclerView  = (RecyclerView) findViewById(R.id.recycler_view);
		
	}

	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		analysis_id = bundle.getString(Config.ID);
		type = bundle.getString(Config.TYPE_TEST);
		work_id = bundle.getString(Config.WORK_ID);
		// The title joins the type and question number, e.g. type "单选" with work_id "3" gives "单选：
		// 第3题".
		setPageName(type+"： 第"+work_id+"题");
		ModuleInterface.getInstance().showProgressDialog(ExercisesActivity.this);
		getData(analysis_id);
	}
	
	private void getData(String id) {
		/**请求参数*/
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		// The type sent is always "exam", whatever type the intent carried; the intent's type only
		// feeds the page title.
		params.put("type", "exam");
		HttpClient.Builder.getGankIOServer().getDetailStatistics(params)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<BaseBean<AnalysisBean>>() {

					@Override
					public void onCompleted() {
						// The progress dialog is dismissed in all three callbacks, so it closes
						// whether the request succeeds, completes or fails.
						ModuleInterface.getInstance().dismissProgressDialog();
						Log.e("aaa", "123");
					}

					@Override
					public void onError(Throwable e) {
						ModuleInterface.getInstance().dismissProgressDialog();
						Log.e("aaa", e.getMessage() + "");
						ModuleInterface.getInstance().showToast(ExercisesActivity.this, "网络连接失败");
					}

					@Override
					public void onNext(BaseBean<AnalysisBean> response) {
						ModuleInterface.getInstance().dismissProgressDialog();
						if (response.getData() != null) {
							Log.e("aaa", response.getData().getType());
						}
						// A null body or an empty option list only shows the server's message,
						// leaving the fields and any list already on screen unchanged.
						if (response.getData() == null
								|| response.getData().getOptions().size() <= 0) {
							ModuleInterface.getInstance().showToast(
									ExercisesActivity.this,
									response.getMessage());
						} else {
							optionList = response.getData().getOptions();
							analysisBean = response.getData();
							// Runs on every successful response, so the adapter and wrapper are
							// rebuilt and the scroll listener replaced each time.
							init();
						}

					}

				});
	}

	private void init() {
		// The percentages are shown with a "%" appended, e.g. 75 becomes "75%".
		tv_DA.setText(analysisBean.getCorrectAnswer());
		tv_DAL.setText(analysisBean.getReplyPercent()+"%");
		tv_ZQL.setText(analysisBean.getCorrectPercent()+"%");
		// 设置下拉刷新进度条的颜色
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
		final AnalysisAdapter analysisAdapter = new AnalysisAdapter(this, optionList);
		loadMoreWrapper = new LoadMoreWrapper(analysisAdapter);
		// A new layout manager and adapter are set on each call, replacing the previous ones.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(loadMoreWrapper);
		
		// 下拉刷新
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the list before the request makes the list render empty until the
				// response arrives and init() installs a fresh adapter over the new options.
				optionList.clear();
				getData(analysis_id);
				loadMoreWrapper.notifyDataSetChanged();
				// The spinner is turned off after one second regardless of whether the request has
				// returned.
				swipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (swipeRefreshLayout != null&& swipeRefreshLayout.isRefreshing()) {
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}, 1000);
			}
		});

		// 加载更多
		recyclerView.clearOnScrollListeners();
		// clearOnScrollListeners just before this call keeps exactly one load-more listener
		// attached however many times init() runs.
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
			@Override
			public void onLoadMore() {
				loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
				// With an empty list the wrapper goes straight to LOADING_END and nothing is
				// requested.
				if (optionList.size() > 0) {
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// Cancelling inside the task ends the timer's thread after this single
							// one-second run.
							timer.cancel();
							// TimerTask runs on the Timer's background thread; the request start
							// and the wrapper's load state are switched back onto the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getData(analysis_id);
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
