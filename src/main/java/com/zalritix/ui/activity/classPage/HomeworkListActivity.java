/*
 * Shows a teacher's homework for one exam group as a paged list that can be pulled to refresh,
 * grouped by month. initView reads the group id from the intent and the teacher id from
 * preferences, connects the refresh and load-more gestures to getData, and requests page 1. Each
 * successful page updates workList, which holds the month groups received so far. convertedList
 * then flattens those groups into mData, adding a header row wherever the month changes, and
 * notifies the adapter and the refresh layout. mPage keeps the last requested page between calls,
 * so load-more asks for the page after it.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalritix.Popup.CommonPopupWindow;
import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.DataList;
import com.zalritix.bean.Homework_List_Bean;
import com.zalritix.bean.WorkList;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.AnswerAdapter;
import com.zalritix.ui.adatper.MyOnclickListener;
import com.zalritix.ui.adatper.PopupAdapter;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements CommonPopupWindow.ViewInterface because showDownPop passes this activity to the popup
 * builder, and the popup then hands its inflated view back through getChildView.
 */
public class HomeworkListActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    private RecyclerView mRecyclerView;

    private RefreshLayout mRefreshLayout;

    /**
     * Flat rows for AnswerAdapter: a type-1 month header row, followed by the items of each group.
     * It is cleared and refilled in place, never reassigned, so it stays the list given to the
     * adapter in initView.
     */
    private List<Homework_List_Bean> mData = new ArrayList<>();

    private AnswerAdapter mAnswerAdapter;
    /**
     * Month groups from every page loaded since the last page 1, in server order; convertedList
     * rebuilds mData from this list.
     */
    private List<WorkList> workList;
    /**
     * While convertedList runs, this holds the month of the previous group, which decides whether
     * the next group needs a header.
     */
    private String mMonth;
    /**
     * Last page asked for. For example, after page 2 is requested, mPage is 2, so the next
     * load-more sends page 3.
     */
    private int mPage;
    /**
     * The drop-down popup; it is created in showDownPop and dismissed when an item in it is
     * tapped.
     */
    private CommonPopupWindow popupWindow;

    private String exam_group_id;
    private String teacher_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_homeworklist);
        BaseApplication.getInstance().addActivity(this);
        setPageName("批改作业");
        initView();
    }


    /**
     * 获取控件
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with a bundle carrying the group id.
        exam_group_id = bundle.getString(Config.EXAM_GROUP_ID);

        // Together with exam_group_id, this id is sent with every page request as teacher_id and
        // group_id.
        teacher_id = PrefrenceUtils.getString(this, Config.TEACHER_ID);
        rightImgBtn = (ImageView) findViewById(R.id.rightImgBtn);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAnswerAdapter = new AnswerAdapter(this, mData);
        mRecyclerView.setAdapter(mAnswerAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The pre-increment changes the field before the call, so the request and mPage
                // agree on the new page number.
                getData(++mPage);
            }
        });
        getData(1);
    }
    /**
     * Loads one page. Page 1 replaces workList and any other page appends to it. Params go out
     * as strings, e.g. page 3 is sent as "3".
     */
    private void getData(final int page) {
        this.mPage = page;

        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", teacher_id);
        params.put("group_id", exam_group_id);
        params.put("page", page+"");

        // The request runs on the IO scheduler and its callbacks arrive on the main thread, which
        // lets onNext and onError touch the adapter and the refresh layout directly.
        HttpClient.Builder.getGankIOServer().getHomeworkList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<DataList>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa", "123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa", e.getMessage() + "");
                        ModuleInterface.getInstance().showToast(HomeworkListActivity.this, "网络连接失败");
                        // Stops the spinner of this load; a failed page is asked for again next time.
                        if (page == 1) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mPage = page - 1;
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<DataList> response) {

                        // A page counts as data only when the code is "1" and the list is
                        // non-empty; any other response goes to the else branch.
                        if (response.getCode().equals("1")&&response.getData().getList().size()>0) {
                            if (page == 1) {
                                // Page 1 keeps the response list itself as workList; later pages
                                // add onto that same list.
                                workList = response.getData().getList();
                                convertedList(false);
                            } else {
                                workList.addAll(response.getData().getList());
                                convertedList(true);
                            }
                        } else {
                            // An empty or refused page 1 empties the list and stops the refresh.
                            if (page == 1) {
                                workList = new ArrayList<>();
                                convertedList(false);
                            }
                            // For any page, an empty or refused response marks load-more as
                            // exhausted and shows the server's message.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            ModuleInterface.getInstance().showToast(HomeworkListActivity.this,response.getMessage());
                        }
                    }
                });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBtn:

                break;
            default:
                break;
        }
    }

    /**
     * 对集合进行转换
     */
    private void convertedList(boolean loadMore) {
        mData.clear();
        // the list is rebuilt from the start, so month headers start over too
        mMonth = null;

        // For example, groups with months A, A, B give: header A, items of group 1, items of group
        // 2, header B, items of group 3. The first group always gets a header because mMonth
        // starts as null.
        for (WorkList bean : workList) {
            if (TextUtils.isEmpty(mMonth) || !mMonth.equals(bean.getMonth())) {
                Homework_List_Bean dateBean = new Homework_List_Bean();
                dateBean.setType(1);
                dateBean.setMonth(bean.getMonth());
                mData.add(dateBean);
            }

            mData.addAll(bean.getList());
            mMonth = bean.getMonth();
        }
        mAnswerAdapter.notifyDataSetChanged();
        // Closes whichever gesture started this load: load-more for appended pages, refresh for
        // page 1.
        if (loadMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Only popup_down is handled: it gets a three-column grid of PopupAdapter items, and tapping
     * any item just closes the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popup_down:
                RecyclerView recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
                recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
                PopupAdapter mAdapter = new PopupAdapter(this);
                recycle_view.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new MyOnclickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                break;

        }
    }

    public void showDownPop(View view) {
        // A new popup is built only when none exists or the last one is closed, so calling again
        // while it is open does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_down)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAsDropDown(view);
        }
    }
}
