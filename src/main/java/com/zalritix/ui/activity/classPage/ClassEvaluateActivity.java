/*
 * Fetches a group's student evaluation list and shows it with a side index bar. initView sets up
 * the list's layout manager, item decoration and animator, and initEvents wires the side bar.
 * getData then sends the request. A response with code "1" is passed through a Handler, which
 * sorts the list, computes index tags and gives the same list and tags to the side bar, the
 * decoration and a new adapter. Tapping an index entry scrolls to the first student with that
 * initial.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.EvaluateDateList;
import com.zalritix.bean.EvaluateItemList;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.ContactAdapter;
import com.zalritix.ui.adatper.itemAnimator.CustomItemDecoration;
import com.zalritix.ui.adatper.itemAnimator.SideBar;
import com.zalritix.ui.adatper.itemAnimator.SlideInOutLeftItemAnimator;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.CommonUtil;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassEvaluateActivity extends BaseActivity {

    private RecyclerView rl_recycle_view;
    private ContactAdapter mAdapter;
    private SideBar side_bar;
    private LinearLayoutManager layoutManager;
    private CustomItemDecoration decoration;
    /**
     * Set by the handler from the last successful response.
     */
    private BaseBean<EvaluateDateList> response;
    /**
     * Stays null until the first code "1" response reaches the handler.
     */
    private List<EvaluateItemList> list;
    private String group_id;
    /**
     * Taken from the response and passed to the adapter.
     */
    private Boolean anyStudents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_class_evaluate);
        BaseApplication.getInstance().addActivity(ClassEvaluateActivity.this);
        setPageName("素质评价");
        initView();
        // initEvents uses side_bar, so it must run after initView has found that view.
        initEvents();
        getData();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // The group id is read from the intent on each call and kept for the adapter.
        group_id = bundle.getString(Config.EXAM_GROUP_ID);
        ModuleInterface.getInstance().showProgressDialog(ClassEvaluateActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("group_id", group_id);

        HttpClient.Builder.getGankIOServer().getEvaluate_Students_List(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<EvaluateDateList>>() {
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
                    public void onNext(BaseBean<EvaluateDateList> response) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Only code "1" reaches the handler; any other code just closes the dialog
                        // and shows nothing.
                        if (response.getCode().equals("1")) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = response;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Created while the activity is being built on the main thread, so messages are handled on the
     * main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    response = (BaseBean<EvaluateDateList>) msg.obj;
                    anyStudents = response.getData().getAnyStudents();
                    list = response.getData().getList();
                    // Sorting comes before computing tags and building the adapter, so list
                    // positions, tags and decoration headers line up, and indexChanged depends on
                    // that order.
                    CommonUtil.sortData(list);

                    String tags = StringUtils.getTags(list);
                    side_bar.setIndexStr(tags);
                    side_bar.invalidate();

                    mAdapter = new ContactAdapter(ClassEvaluateActivity.this, list, group_id, anyStudents);
                    // The decoration gets the same list and tags as the adapter, so its headers
                    // match adapter positions.
                    decoration.setDatas(list, tags);
                    rl_recycle_view.setAdapter(mAdapter);
                    break;
            }
        }

    };


    private void initView() {
        rl_recycle_view = (RecyclerView) findViewById(R.id.rl_recycle_view);
        side_bar = (SideBar) findViewById(R.id.side_bar);

        layoutManager = new LinearLayoutManager(this);
        rl_recycle_view.setLayoutManager(layoutManager);
        // The decoration is kept in a field so the handler can give it data later.
        rl_recycle_view.addItemDecoration(decoration = new CustomItemDecoration(this));
        //使用常见的item动画
        rl_recycle_view.setItemAnimator(new SlideInOutLeftItemAnimator(rl_recycle_view));
    }

    /**
     * @Desc 控件各种事件
     */
    public void initEvents() {
        //右边按字母检索组件点击事件
        side_bar.setIndexChangeListener(new SideBar.indexChangeListener() {
            @Override
            public void indexChanged(String indexStr) {
                if (TextUtils.isEmpty(indexStr) || list.size() <= 0) {
                    return;
                }
                // The scan stops at the first match. For initials A, B, C, C, tapping "C" scrolls
                // to position 2; with no match nothing happens.
                for (int i = 0; i < list.size(); i++) {
                    if (indexStr.equals(list.get(i).getInitial())) {
                        //将对应的item滑动到屏幕顶端
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }
}
