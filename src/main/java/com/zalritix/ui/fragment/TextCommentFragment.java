/*
 * Shows a refreshable list of comments for the student_id and type passed in. getData requests the
 * comments with an empty parameter map, running on an IO thread with callbacks on the main thread.
 * A reply with code "1" is passed to the handler as message 1. The handler stores the reply and
 * calls init, which builds a CommentAdapter from the list, type and student_id inside a
 * LoadMoreWrapper. Pull-to-refresh empties the shown list and calls getData again, and
 * onDestroyView unsubscribes from the latest request.
 */
package com.zalritix.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CommentList;
import com.zalritix.bean.Evaluate_Comment;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.CommentAdapter;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.base.BaseFragment;
import com.zalritix.utils.ModuleInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TextCommentFragment extends BaseFragment{
    RecyclerView recyclerView;
    /**
     * The last successful reply, stored by the handler.
     */
    private BaseBean<Evaluate_Comment> response;
    private String student_id;
    private int type;
    private Context context;
    /**
     * The list from the latest reply. init hands this same object to the adapter, so clearing it
     * empties what is shown.
     */
    private List<CommentList> dataEntityList;
    private LoadMoreWrapper loadMoreWrapper;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each getData call overwrites this, so onDestroyView unsubscribes only from the most recent
     * request.
     */
    private Subscription subscription;

    public TextCommentFragment() {
    }

    /**
     * student_id and type are kept in the arguments, so that the system can recreate the fragment.
     */
    public TextCommentFragment(String student_id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, student_id);
        bundle.putInt(Config.TYPE_PAGE, type);
        setArguments(bundle);
    }

    /**
     * Created with the looper of the thread that constructs the fragment. Only message 1 is
     * handled; any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    // msg.obj is cast back to the reply type that onNext put there; because of the
                    // generic type, the cast is unchecked.
                    response = (BaseBean<Evaluate_Comment>)msg.obj;
                    dataEntityList =response.getData().getList();
                    init(dataEntityList);
                    break;

            }
        }
    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.score_fragment, container, false);
        context = getContext();
        student_id = getArguments().getString(Config.ID);
        // Bundle.getInt gives 0 when the key is absent.
        type = getArguments().getInt(Config.TYPE_PAGE);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        getData();
        return rootView;
    }

    private void getData() {
        //封装需要传的参数
        Map<String, String> params = new HashMap<String, String>();
        subscription = HttpClient.Builder.getGankIOServer().getEvaluate_Comment_Item(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Evaluate_Comment>>() {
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
                    public void onNext(BaseBean<Evaluate_Comment> response) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Any code other than "1" only shows the server message, leaving the list
                        // and the adapter as they were.
                        if (response.getCode().equals("1")) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = response;
                            handler.sendMessage(message);
                        } else {
                            ModuleInterface.getInstance().showToast(context, response.getMessage());
                        }

                    }

                });
    }
    /**
     * The parameter shadows the field. The refresh listener captures this list, which is the one
     * the adapter was built on.
     */
    private void init(final List<CommentList> dataEntityList) {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        CommentAdapter loadMoreWrapperAdapter = new CommentAdapter(context, dataEntityList,type,student_id);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataEntityList.clear();
                getData();
                loadMoreWrapper.notifyDataSetChanged();
                // The spinner is stopped in the same call rather than when the reply arrives. The
                // reply later goes through the handler, and init builds a new adapter.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a pending reply from reaching onNext after the view is gone.
        // subscription is set by the getData call in onCreateView.
        subscription.unsubscribe();
    }
}
