/*
 * Shows a merit summary for either one student or a whole group over a chosen period: a ring chart
 * of added versus deducted points, the final score in its center, and a grid of categories.
 * initView reads the ids and the mode from the intent and sets up the period buttons. getStuData
 * (type 0) or getData (any other type) fetches the summary for the current index. A successful
 * response is posted to handler, which stores it in response, fills values, builds the chart
 * through initPieChart and replaces the grid adapter. Tapping the comment count opens
 * CommentListActivity for the same student, group, period and type.
 */
package com.zalritix.ui.activity.classPage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CategoryBean;
import com.zalritix.bean.Overall_Merit;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.GridViewForScrollView;
import com.zalritix.ui.adatper.OverallGridView;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OverallMeritActivity extends BaseActivity {

    private PieChartData pieChardata;
    private String student_id;
    /**
     * 0 selects the per-student endpoint and any other value selects the group endpoint.
     * Bundle.getInt returns 0 for a missing key, so an intent without TYPE_PAGE gets the student
     * mode.
     */
    private int type;
    private String group_id;
    private String titleName;
    private TextView tv_dp,tv_jia_num,tv_jian_num;
    private PieChartView pie_chart;
    private GridViewForScrollView gridView_one;
    /**
     * Period code sent as "date": "1" to "4", set by the radio buttons and "2" at start.
     * initPieChart also uses it to pick the center label, and the comment-list launch passes it
     * on.
     */
    private String index="2";
    /**
     * Chart slices. They are cleared on every response before they are refilled.
     */
    List<SliceValue> values = new ArrayList<SliceValue>();
    private int[] data;
    /**
     * Matches data by index: added points are blue, deducted points are red.
     */
    private int[] colorData = {Color.BLUE,Color.RED};
    private String[] stateChar = {"加分","减分"};
    private List<CategoryBean> category;
    private RadioGroup mHomeRadioGroup;
    private RadioButton mHomeHomeRb;
    private RadioButton mHomeFindRb;
    private RadioButton mHomeSearchRb;
    private RadioButton mHomeProfileRb;
    /**
     * Last successful response; initPieChart reads the score and the comment count from it.
     */
    private BaseBean<Overall_Merit> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_overall_merit);
        BaseApplication.getInstance().addActivity(this);

        initView();
        // The first load uses the starting period "2".
        if(type==0)
        getStuData(index);
        else
        getData(index);
    }

    /**
     * Fetches the summary for one student, sending student_id, group_id and the period as date.
     */
    private void getStuData(String index) {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", student_id);
        params.put("group_id", group_id);
        params.put("date", index);

        HttpClient.Builder.getGankIOServer().getOverall_Merit_Student(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Overall_Merit>>() {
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
                    public void onNext(BaseBean<Overall_Merit> response) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Only code "1" reaches the handler. Other codes show the server message
                        // and leave the chart and the grid as they were.
                        if (response.getCode().equals("1")) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = response;
                            handler.sendMessage(message);

                        } else {
                            ModuleInterface.getInstance().showToast(OverallMeritActivity.this, response.getMessage());
                        }
                    }
                });
    }

    /**
     * Group version of getStuData: same flow, but it sends no student_id and calls
     * getOverall_Merit.
     */
    private void getData(String index) {

        Map<String, String> params = new HashMap<>();
        params.put("group_id", group_id);
        params.put("date", index);

        HttpClient.Builder.getGankIOServer().getOverall_Merit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Overall_Merit>>() {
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
                    public void onNext(BaseBean<Overall_Merit> response) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        if (response.getCode().equals("1")) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = response;
                            handler.sendMessage(message);

                        } else {
                            ModuleInterface.getInstance().showToast(OverallMeritActivity.this, response.getMessage());
                        }
                    }
                });
    }

    private void initView() {

        Bundle bundle = getIntent().getExtras();
        student_id = bundle.getString(Config.ID);
        type = bundle.getInt(Config.TYPE_PAGE);
        group_id = bundle.getString(Config.GROUP_ID);
        titleName = bundle.getString(Config.SUBJCECT_NAME);

        if(type==0)
        setPageName(titleName+"综合评价");
        else
            setPageName(titleName+"综合评价");

        pie_chart = (PieChartView) findViewById(R.id.pie_chart);
        gridView_one = (GridViewForScrollView) findViewById(R.id.gridView_one);
        pie_chart.setOnValueTouchListener(null);

        tv_dp=(TextView)findViewById(R.id.tv_dp);
        tv_jia_num=(TextView)findViewById(R.id.tv_jia_num);
        tv_jian_num=(TextView)findViewById(R.id.tv_jian_num);
        // index is read when the tap happens, so the comment list opens for whichever period is
        // selected at that moment.
        tv_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Config.ID, student_id);
                bundle.putString(Config.GROUP_ID, group_id);
                bundle.putString(Config.DATE, index);
                bundle.putInt(Config.TYPE_PAGE, type);
                ModuleInterface.getInstance().startActivity(OverallMeritActivity.this, CommentListActivity.class, bundle);
            }
        });

        mHomeRadioGroup=(RadioGroup)findViewById(R.id.mHomeRadioGroup);
        mHomeHomeRb=(RadioButton)findViewById(R.id.mHomeHomeRb);
        mHomeFindRb=(RadioButton)findViewById(R.id.mHomeFindRb);
        mHomeSearchRb=(RadioButton)findViewById(R.id.mHomeSearchRb);
        mHomeProfileRb=(RadioButton)findViewById(R.id.mHomeProfileRb);

        // Each button sets its period code and reloads with the same type branch as onCreate. For
        // example, mHomeSearchRb sets "3", and the center label becomes 本月得分.
        mHomeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mHomeHomeRb:
                        index="1";
                        if(type==0)
                            getStuData(index);
                        else getData(index);
                        break;
                    case R.id.mHomeFindRb:
                        index="2";
                        if(type==0)
                            getStuData(index);
                        else getData(index);
                        break;
                    case R.id.mHomeSearchRb:
                        index="3";
                        if(type==0)
                            getStuData(index);
                        else getData(index);
                        break;
                    case R.id.mHomeProfileRb:
                        index="4";
                        if(type==0)
                            getStuData(index);
                        else getData(index);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Created when the activity is constructed, which happens on the main thread. Messages from
     * onNext are therefore handled on a later pass of the main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    response = (BaseBean<Overall_Merit>) msg.obj;
                    int totalAdd=response.getData().getScore().getTotal_add_score();
                    int totalMinus=response.getData().getScore().getTotal_minus_score();

                    // When both totals are zero, the ring gets the single placeholder slice;
                    // otherwise it gets the two real totals.
                    if(totalAdd==0&&totalMinus==0)
                        setPieChartData(1);
                      else
                    setPieChartData(totalAdd,totalMinus);
                    initPieChart();

                    category= response.getData().getCategory();

                    // A new adapter is made for each response, so the grid always shows the latest
                    // categories.
                    OverallGridView adapter=new OverallGridView(OverallMeritActivity.this,category);
                    gridView_one.setAdapter(adapter);

                    break;
            }
        }
    };

    /**
     * Adds one slice of value 1 in yellow, used when there is nothing added or deducted, instead
     * of two zero-sized slices.
     */
    private void setPieChartData(int total) {
        values.clear();

            values.add(new SliceValue(1, Color.YELLOW));
    }
    /**
     * Slices follow colorData order. For example, 8 added and 2 deducted give a blue slice of 8
     * and a red slice of 2, so 80% and 20% of the ring.
     */
    private void setPieChartData(int totalAdd,int totalMinus) {
        data=new int[]{totalAdd,totalMinus};
        values.clear();

        for (int i=0;i< data.length;i++){
            values.add(new SliceValue(data[i], colorData[i]));
        }
    }

    /**
     * Must run after one of the setPieChartData overloads, because it reads values as well as
     * response.
     */
    private void initPieChart() {
        // A fresh chart data object is built on every call and replaces the previous one on the
        // view.
        pieChardata = new PieChartData();

        pieChardata.setHasLabels(false);
        pieChardata.setHasLabelsOnlyForSelected(false);
        pieChardata.setHasLabelsOutside(false);
        pieChardata.setHasCenterCircle(true);

        pieChardata.setValues(values);

        pieChardata.setCenterCircleColor(Color.WHITE);

        pieChardata.setCenterCircleScale(0.7f);

        pie_chart.setPieChartData(pieChardata);
        pie_chart.setValueSelectionEnabled(false);
        pie_chart.setChartRotationEnabled(false);
        pie_chart.setChartRotation(-90, false);
        pie_chart.setAlpha(0.9f);
        pie_chart.setCircleFillRatio(1.5f);


        pieChardata.setCenterText1FontSize(32);
        pieChardata.setCenterText1Color(Color.BLUE);

        pieChardata.setCenterText1FontSize(18);
        pieChardata.setCenterText1Color(Color.BLACK);
        // The final score goes in the center. The line under it names the period: "1" today, "2"
        // this week, "3" this month, and any other code falls through to the last label.
        pieChardata.setCenterText1(String.valueOf(response.getData().getScore().getFinal_score()));
        if(index.equals("1"))
        pieChardata.setCenterText2("今日得分");
        else if(index.equals("2"))
            pieChardata.setCenterText2("本周得分");
        else if(index.equals("3"))
            pieChardata.setCenterText2("本月得分");
        else
            pieChardata.setCenterText2("本期得分");
        // These show the raw totals even when the ring shows the zero-total placeholder.
        tv_jia_num.setText(response.getData().getScore().getTotal_add_score()+"分");
        tv_jian_num.setText(response.getData().getScore().getTotal_minus_score()+"分");
        tv_dp.setText("点评记录("+response.getData().getComment_num()+"条)");
    }
}
