/*
 * Shows a homework's summary and its three question and student groups for the teacher saved in
 * preferences. The homework id and title come from the launching intent, and one request returns
 * the header details, objective questions, explanation questions and unsubmitted students. A
 * response with code "1" fills the header and each group; any group that is null or empty has its
 * label, row and grid hidden instead. The request's subscription is kept so onDestroy can stop
 * delivery once the activity is gone.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.DetailBean;
import com.zalritix.bean.HomeWorkDetailBean;
import com.zalritix.bean.Objective;
import com.zalritix.bean.UnSubmitted_List;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.adatper.GridViewForScrollView;
import com.zalritix.ui.adatper.HomeworkGridView;
import com.zalritix.ui.adatper.Stu_GridView_Adapter;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;
import com.zalritix.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeworkDetailActivity extends BaseActivity {
	private TextView work_name;
	private TextView work_time_test;
	private TextView work_submit;
	private TextView tv_submit;
	private TextView tv_correct;
	private TextView tv_kg; //客观题
	private TextView tv_jd; //解答题
	private TextView tv_wtj; //未提交
	private GridViewForScrollView gridView_one; //客观题
	private GridViewForScrollView gridView_two; //解答题
	private GridViewForScrollView gridView_three; //未提交
	
	private RelativeLayout rl_kg; //客观题
	private RelativeLayout rl_jd; //解答题
	private RelativeLayout rl_wtj; //未提交
	
	private String title_name;
	private DetailBean detailBean;
	private List<Objective> objective;
	private List<Objective> explanation; //解答题
	private List<UnSubmitted_List> unsubmitted;
	/**
	 * homework_id comes from the intent and teacher_id from preferences; both are sent as request
	 * parameters.
	 */
	private String homework_id,teacher_id;
	/**
	 * Assigned in getData() and unsubscribed in onDestroy(), so callbacks no longer touch views
	 * after the activity is destroyed.
	 */
	private Subscription subscription;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(HomeworkDetailActivity.this, R.layout.activity_homework_detail);
		BaseApplication.getInstance().addActivity(this);
		initView();
		initData();
	}
	
	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		title_name = bundle.getString(Config.TITLE_NAME);
		homework_id = bundle.getString(Config.WORK_ID);
		// Read from stored preferences rather than the intent, so it reflects whichever teacher id
		// was last saved.
		teacher_id = PrefrenceUtils.getString(HomeworkDetailActivity.this, Config.TEACHER_ID);
		setPageName(title_name);
		getData();
	}
	
	private void getData() {
		/**请求参数*/
		Map<String, String> params = new HashMap<String, String>();
		params.put("homework_id", homework_id);
		params.put("teacher_id", teacher_id);
		subscription = HttpClient.Builder.getGankIOServer().getHomeworkDetail(params)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<BaseBean<HomeWorkDetailBean>>() {

					@Override
					public void onCompleted() {
						// All three callbacks dismiss the progress dialog.
						ModuleInterface.getInstance().dismissProgressDialog();
						Log.e("aaa", "123");
					}

					@Override
					public void onError(Throwable e) {
						// A failed request is only logged; unlike a non-"1" code it shows no
						// toast, so the screen stays unfilled.
						ModuleInterface.getInstance().dismissProgressDialog();
						Log.e("aaa", e.getMessage() + "");
					}

					@Override
					public void onNext(BaseBean<HomeWorkDetailBean> response) {
						ModuleInterface.getInstance().dismissProgressDialog();
						// The code is compared as the string "1"; any other code shows the
						// server's message and fills nothing.
						if (response.getCode().equals("1")) {
							
							// A null detail leaves the header texts as laid out while the three
							// groups below are still processed.
							if (response.getData().getDetail() != null) {
								detailBean = response.getData().getDetail();
								work_name.setText(detailBean.getHomework_name());
								// The finish time is passed through
								// StringUtils.getDateTimeToString before display.
								work_time_test.setText(StringUtils.getDateTimeToString(detailBean.getFinish_time()));
								// Shows submitted over total, e.g. 12 submissions of 30 students
								// gives "提交率(12/30)".
								work_submit.setText("提交率("+detailBean.getStudenthomework_count()+"/"+detailBean.getStudent_num()+")");
								tv_submit.setText(detailBean.getSubmission()+"%");
								tv_correct.setText(detailBean.getCorrect_rate()+"%");
							}
							
							if (response.getData().getData().getObjective() != null && response.getData().getData().getObjective().size() >0) {
								objective = response.getData().getData().getObjective();
								// The label carries the question count, e.g. 5 questions gives
								// "客观题   5道".
								tv_kg.setText("客观题   "+objective.size()+"道");
								// The objective grid adapter gets type 1; the explanation grid
								// below gets 2, with the same homework id and title.
								HomeworkGridView kgGridView = new HomeworkGridView(HomeworkDetailActivity.this, objective,homework_id,1,title_name);
								gridView_one.setAdapter(kgGridView);
							}else {
								// An empty or missing group hides its label, its row and its grid
								// together so no blank section remains.
								tv_kg.setVisibility(View.GONE);
								rl_kg.setVisibility(View.GONE);
								gridView_one.setVisibility(View.GONE);
							}
							
							if (response.getData().getData().getExplanation() != null && response.getData().getData().getExplanation().size() >0) {
								explanation = response.getData().getData().getExplanation();
								tv_jd.setText("解答题   "+explanation.size()+"道");
								HomeworkGridView jdGridView = new HomeworkGridView(HomeworkDetailActivity.this, explanation,homework_id,2,title_name);
								gridView_two.setAdapter(jdGridView);
							}else {
								tv_jd.setVisibility(View.GONE);
								rl_jd.setVisibility(View.GONE);
								gridView_two.setVisibility(View.GONE);
							}
							
							// Unsubmitted students come from the response top level, not from the
							// nested data holding the two question lists.
							if (response.getData().getUnsubmitted() != null && response.getData().getUnsubmitted().size() >0) {
								unsubmitted = response.getData().getUnsubmitted();
								// The label counts students, e.g. 4 unsubmitted gives "未提交学生: 4人".
								tv_wtj.setText("未提交学生: "+unsubmitted.size()+"人");
								Stu_GridView_Adapter stuAdapter = new Stu_GridView_Adapter(HomeworkDetailActivity.this,unsubmitted);
								gridView_three.setAdapter(stuAdapter);
							}else {
								tv_wtj.setVisibility(View.GONE);
								rl_wtj.setVisibility(View.GONE);
								gridView_three.setVisibility(View.GONE);
							}

						}else {
							ModuleInterface.getInstance().showToast(HomeworkDetailActivity.this, response.getMessage());
						}
					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops any pending response from reaching the callbacks after destruction.
		subscription.unsubscribe();
	}

	private void initView() {
		work_name = (TextView) findViewById(R.id.work_name);
		work_time_test = (TextView) findViewById(R.id.work_time_test);
		work_submit = (TextView) findViewById(R.id.work_submit);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_correct = (TextView) findViewById(R.id.tv_correct);
		
		gridView_one = (GridViewForScrollView) findViewById(R.id.gridView_one);
		gridView_three = (GridViewForScrollView) findViewById(R.id.gridView_three);
		gridView_two = (GridViewForScrollView) findViewById(R.id.gridView_two);
		
		tv_kg = (TextView) findViewById(R.id.tv_kg);
		tv_jd = (TextView) findViewById(R.id.tv_jd);
		tv_wtj = (TextView) findViewById(R.id.tv_wtj);
		
		rl_kg = (RelativeLayout) findViewById(R.id.rl_kg);
		rl_jd = (RelativeLayout) findViewById(R.id.rl_jd);
		rl_wtj = (RelativeLayout) findViewById(R.id.rl_wtj);
	}

}
