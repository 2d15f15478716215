package com.zalritix.ui.activity.classPage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Ranklist;
import com.zalritix.bean.StatisticsBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.EndlessRecyclerOnScrollListener;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.adatper.RankListAdapter;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班内排行
 */
public class RankActivity extends BaseActivity {

	/**
	 * Podium slots: one is rank 1, two is rank 2, th is rank 3.
	 */
	private ImageView oneimg, twoimg, thimg;
	private TextView tv_one_name,tv_two_name,tv_th_name;
	private List<Ranklist> rankList;
	private LoadMoreWrapper loadMoreWrapper;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Exam group id from the launching intent, sent as the "id" parameter of every rank request.
	 */
	private String id;
	/** The last page loaded; load-more asks for the one after it. */
	private int mPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(this, R.layout.activity_rank);
		BaseApplication.getInstance().addActivity(this);
		// The launching intent must carry extras holding Config.EXAM_GROUP_ID.
		Bundle bundle= getIntent().getExtras();
		id=bundle.getString(Config.EXAM_GROUP_ID);
		setPageName("排行榜");
		// Whichever callback of the request runs first dismisses this dialog.
		ModuleInterface.getInstance().showProgressDialog(this);
		initView();
		getData(1);
	}

	private void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		oneimg = (ImageView) findViewById(R.id.imageView8);
		twoimg = (ImageView) findViewById(R.id.imageView9);
		thimg = (ImageView) findViewById(R.id.imageView7);
		tv_one_name=findViewById(R.id.tv_one_name);
		tv_two_name=findViewById(R.id.tv_two_name);
		tv_th_name=findViewById(R.id.tv_th_name);
	}


	/**
	 * Requests one page of the "rank" statistics for the group: page 1 replaces rankList and any
	 * other page appends to it. The network call runs on the io scheduler and results arrive on the
	 * main thread, so the callbacks can touch views.
	 */
	private void getData(final int page) {
		Map<String,String> params=new HashMap<>();
		params.put("id",id);
		params.put("type","rank");
		params.put("page", page + "");
		HttpClient.Builder.getGankIOServer().getStatistics(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean<StatisticsBean>>() {
					@Override
					public void onCompleted() {
						ModuleInterface.getInstance().dismissProgressDialog();
						Log.e("aaa", "123");
					}
					@Override
					public void onError(Throwable e) {
						ModuleInterface.getInstance().dismissProgressDialog();
						Log.e("aaa", e.getMessage() + "");
						ModuleInterface.getInstance().showToast(activity, "网络连接失败");
					}
					@Override
					public void onNext(BaseBean<StatisticsBean> statisticsBean) {
						ModuleInterface.getInstance().dismissProgressDialog();
						// An empty page 1 shows the server message and an empty later page ends the
						// list; both leave rankList and the views as they are.
						if (statisticsBean.getData()==null||statisticsBean.getData().getList().size()<=0){
							if (page > 1) {
								loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
							} else {
								ModuleInterface.getInstance().showToast(activity,statisticsBean.getMessage());
							}
						}else if (page > 1) {
							// Appended to the list the adapter holds, so the scroll position stays.
							mPage = page;
							rankList.addAll(statisticsBean.getData().getList());
							loadMoreWrapper.notifyDataSetChanged();
						}else {
							// The page-1 list replaces rankList, and init() rebuilds the
							// podium and the adapter from it.
							mPage = page;
							rankList=statisticsBean.getData().getList();
							init();
						}
					}
				});
	}

	/**
	 * Reads entries 0, 1 and 2 for the podium; a slot with no entry, or whose avatar is null,
	 * keeps its previous image and name.
	 */
	private void init() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer())
				.build();
		if (rankList.get(0).getAvatar()!=null){
			ImageLoader.getInstance().displayImage(rankList.get(0).getAvatar(), oneimg, options);
			tv_one_name.setText(rankList.get(0).getName());
		}

		if (rankList.size() > 1 && rankList.get(1).getAvatar()!=null){
			ImageLoader.getInstance().displayImage(rankList.get(1).getAvatar(), twoimg, options);
			tv_two_name.setText(rankList.get(1).getName());
		}
		if (rankList.size() > 2 && rankList.get(2).getAvatar()!=null){
			ImageLoader.getInstance().displayImage(rankList.get(2).getAvatar(), thimg, options);
			tv_th_name.setText(rankList.get(2).getName());
		}

		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
		// The whole list, top three included, goes to the adapter, wrapped so a load-state footer
		// can be shown.
		RankListAdapter loadMoreWrapperAdapter=new RankListAdapter(this, rankList);
		loadMoreWrapper=new LoadMoreWrapper(loadMoreWrapperAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(loadMoreWrapper);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The list shows empty until the page-1 response replaces rankList.
				rankList.clear();
				getData(1);
				loadMoreWrapper.notifyDataSetChanged();
				// Stops the spinner after 1000 ms, whether or not the request has returned.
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
		recyclerView.clearOnScrollListeners();
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
			@Override
			public void onLoadMore() {
				// LOADING is set before the 1000 ms wait, LOADING_COMPLETE once the next page is
				// requested, and LOADING_END when the list is empty (or, in onNext, when a later page
				// is empty).
				loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
				if (rankList.size() > 0) {
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							// Timer tasks run on a background thread, so the request and the
							// adapter update are posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getData(mPage + 1);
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
