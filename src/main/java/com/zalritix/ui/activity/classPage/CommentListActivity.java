/*
 * Shows one day's comment records in a paged list with pull-to-refresh and load-more. initView
 * reads the date, class ID, student ID and page type from the intent, then loads page 1; each
 * later page comes from the load-more listener. getData sends the request and, on the main thread,
 * either replaces the list (page 1) or appends to it. convertedList then binds the list and ends
 * the refresh or load-more gesture. mPage holds the page last asked for and is shared by the
 * listeners and the callbacks.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CommentItemList;
import com.zalritix.bean.Comment_list;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.CommentListAdapter;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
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
 * 单天点评列表界面
 */
public class CommentListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private String date;//日期
    private String group_id;//班级ID
    private String student_id;//学生ID
    private CommentListAdapter commentListAdapter;
    /**
     * Backs the adapter; page 1 swaps in the response's own list, and later pages are appended to
     * it.
     */
    private List<CommentItemList> list=new ArrayList<>();
    private int type;
    /**
     * Page last requested; getData sets it and a failed later page steps it back.
     */
    private int mPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_comment_list);
        BaseApplication.getInstance().addActivity(this);
        setPageName("点评记录");
        initView();
    }
    /**
     * The extras are read first, as getData uses the date, class ID, student ID and type.
     */
    private void initView(){
        Bundle bundle = getIntent().getExtras();
        student_id = bundle.getString(Config.ID);
        date = bundle.getString(Config.DATE);
        type = bundle.getInt(Config.TYPE_PAGE);
        group_id = bundle.getString(Config.GROUP_ID);
        mRecyclerView = findViewById(R.id.rv);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pulling down always restarts at page 1, which resets mPage and replaces the list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // This is a pre-increment, so the counter moves on before the request; a failed
                // request moves it back. After page 1 loads, the next two load-mores ask for pages
                // 2 and 3.
                getData(++mPage);
            }
        });
        getData(1);
    }
    private void getData(final int page){
        mPage=page;
        Map<String, String> params = new HashMap<>();
        params.put("date",date);
        params.put("group_id",group_id);
        // Only a student page (type 0) filters by student; a class page sends just the date, class
        // and page.
        if(type ==0)params.put("student_id",student_id);
        params.put("page",page+"");
        // The request runs on an I/O thread and its callbacks run on the main thread, so they may
        // touch views and the list directly.
        HttpClient.Builder.getGankIOServer().getComment_list(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Comment_list>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa",e.getMessage()+"");
                        ModuleInterface.getInstance().showToast(CommentListActivity.this, "网络连接失败");
                        // Rolls back the pre-increment from load-more: if mPage went from 2 to 3
                        // and page 3 fails, it returns to 2 so the next load-more asks for 3
                        // again. Both gestures are ended since either one may have started the
                        // request.
                        if (page > 1) mPage--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseBean<Comment_list> response) {
                        // A code other than "1" and an empty page are treated the same way: paging
                        // is marked as finished with no more data, and on page 1 the rows shown are
                        // cleared and the refresh ends.
                        if(response.getCode().equals("1") && response.getData().getList().size()>0) {
                            if(page == 1) {
                                // Page 1 replaces the list reference rather than copying into it,
                                // so later pages append to the response's list.
                                list = response.getData().getList();
                                convertedList(false);
                            } else {
                                list.addAll(response.getData().getList());
                                convertedList(true);
                            }
                        } else {
                            if (page == 1) {
                                list.clear();
                                // The adapter exists only after a first non-empty page, hence the
                                // null check.
                                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                                mRefreshLayout.finishRefresh();
                            }
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
    private void convertedList(boolean isLoadMode){
        // Page 1 gets a new adapter over its list; a later page was appended to that list, so
        // the adapter only hears of it.
        if (commentListAdapter == null || !isLoadMode) {
            commentListAdapter = new CommentListAdapter(this,list);
            mRecyclerView.setAdapter(commentListAdapter);
        }
        commentListAdapter.notifyDataSetChanged();
        // Ends only the gesture that matches how the page was requested.
        if(isLoadMode)
            mRefreshLayout.finishLoadMore();
        else {
            mRefreshLayout.finishRefresh();
        }
    }
}
