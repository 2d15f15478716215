/*
 * Shows a list of score entries from the evaluate-score endpoint. getData sends the request. A
 * response with code "1" is posted to handler as a Message with what 1, and handleMessage unpacks
 * it and calls init to build a ScoreAdapter over the returned list. Pull-to-refresh clears the
 * shown list and requests again, and a successful answer then rebuilds the adapter.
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
import com.zalritix.bean.Evaluate_Score;
import com.zalritix.bean.ScoreList;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.LoadMoreWrapper;
import com.zalritix.ui.adatper.ScoreAdapter;
import com.zalritix.ui.base.BaseFragment;
import com.zalritix.utils.ModuleInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScoreFragment extends BaseFragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreWrapper loadMoreWrapper;
    private Context context;
    /**
     * The last successful response, stored from the message the handler received.
     */
    private BaseBean<Evaluate_Score> response;
    private List<ScoreList> dataEntityList;
    private String student_id;
    /**
     * Read with getInt, so it is 0 if the arguments hold no TYPE_PAGE entry.
     */
    private int type;

    public ScoreFragment() {
    }

    /**
     * student_id and type are not sent with the request; they go only to ScoreAdapter. They are
     * kept in the arguments so that the system can recreate the fragment.
     */
    public ScoreFragment(String student_id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(Config.ID, student_id);
        bundle.putInt(Config.TYPE_PAGE, type);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.score_fragment, container, false);
        context = getContext();
        student_id = getArguments().getString(Config.ID);
        type = getArguments().getInt(Config.TYPE_PAGE);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // recyclerView has no adapter until a successful response has passed through handler and
        // init.
        getData();
        return rootView;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The parameter map stays empty, so the request carries no parameters at all.
        HttpClient.Builder.getGankIOServer().getEvaluate_Score_Item(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<Evaluate_Score>>() {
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
            public void onNext(BaseBean<Evaluate_Score> response) {
                ModuleInterface.getInstance().dismissProgressDialog();
                // On any other code only a toast is shown, and the current list stays as it is.
                if (response.getCode().equals("1")) {
                    // The response travels as message.obj. handleMessage casts it back, which
                    // matches because this is the only place in the class that sends what 1.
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
     * A Handler made without a Looper argument binds to the Looper of the thread that constructs
     * the fragment. handleMessage runs there, in a later turn of that loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // This sets the field that onNext's parameter of the same name shadows.
                    response = (BaseBean<Evaluate_Score>) msg.obj;
                    dataEntityList = response.getData().getList();
                    init(dataEntityList);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The parameter is the list from the response, handed to the adapter as is, so clearing it in
     * onRefresh empties the rows shown.
     */
    private void init(final List<ScoreList> dataEntityList) {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        ScoreAdapter loadMoreWrapperAdapter = new ScoreAdapter(context, dataEntityList, type, student_id);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This clears the list the current adapter holds. A successful response then
                // builds a new adapter over the new list.
                dataEntityList.clear();
                getData();
                loadMoreWrapper.notifyDataSetChanged();
                // Unlike the other list screens, the spinner is stopped at once, before the
                // request has finished.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
