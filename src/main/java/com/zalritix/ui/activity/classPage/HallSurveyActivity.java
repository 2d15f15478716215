/*
 * Lets the user build a list of answer rows, pick a choice for each, and return them as a
 * comma-separated letter string to the calling screen. A RecyclerView shows the rows through an
 * adapter whose callback removes rows or records the chosen index on each item. The add button
 * appends an empty item; the save button converts every row's choice into a letter and, only if
 * all rows have one, finishes with the result.
 */
package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.ui.adatper.ItemAdapter;
import com.zalritix.ui.adatper.ItemBO;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class HallSurveyActivity extends BaseActivity{
	private TextView tv_Preservation;//保存
	private LinearLayout ll_Choice;//选择
	private TextView tv_addView;//添加视图
	private RecyclerView mRecyclerView;
	private ItemAdapter mItemAdapter;
	private List<ItemBO> mList = new ArrayList<>();
	private View mGridView;
	/**
	 * Row count at save time, sent back with the answers.
	 */
	private int size;
	/***答案*/
	private String answers = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(HallSurveyActivity.this, R.layout.activity_hall_survey);
		BaseApplication.getInstance().addActivity(this);
		setPageName("排课");
		initView();
		initData();
	}
	
	private void initData() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mItemAdapter = new ItemAdapter(mList, new ItemAdapter.Callback() {
			@Override
			public void remove(int position) {
				// Removes the item first, then tells the adapter; the range refresh rebinds rows
				// from the removed position on, so any position they captured matches the list
				// again.
				mList.remove(position);
				mItemAdapter.notifyItemRemoved(position);
				mItemAdapter.notifyItemRangeChanged(position, mList.size());
			}

			@Override
			public void select(int position, int selectPositon) {
				// Stores the chosen index on the item; the save handler maps 1 to 5 onto A to E.
				mList.get(position).setSelect(selectPositon);
			}
		});
		mRecyclerView.setAdapter(mItemAdapter);
		
		tv_addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mList.add(new ItemBO());
				mItemAdapter.notifyItemInserted(mList.size()-1);
			}
		});
		
		tv_Preservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: choices 1, 3 and 5 on three rows build "A,C,E," with a trailing comma.
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).getSelect() == 1) {
						answers = answers+"A,";
					}else if (mList.get(i).getSelect() == 2) {
						answers = answers+"B,";
					}else if (mList.get(i).getSelect() == 3) {
						answers = answers+"C,";
					}else if (mList.get(i).getSelect() == 4) {
						answers = answers+"D,";
					}else if (mList.get(i).getSelect() == 5) {
						answers = answers+"E,";
					}else {
						// Any row with an index outside 1 to 5 clears the partly built string,
						// shows a toast and aborts the save, so nothing is returned.
						answers = "";
						ModuleInterface.getInstance().showToast(HallSurveyActivity.this, " 设置答案不能为空");
						return;
					}
				}
				size = mList.size();
				goArrange(answers, size);
			}
		});
	}
	
	private void goArrange(String all_answer,int number_answer) {
		Intent intent = new Intent();
		intent.setClass(HallSurveyActivity.this, ArrangeActivity.class);
		intent.putExtra(Config.ALL_ANSWER, all_answer);
		intent.putExtra(Config.NUMBER_ANSWER, number_answer);
		// Result code 1 carries the answer string and row count back to the caller; an empty list
		// skips the loop and returns an empty string with count 0.
		setResult(1, intent);
		finish();
	}

	private void initView() {
		tv_Preservation = (TextView) findViewById(R.id.tv_Preservation);
		tv_addView = (TextView) findViewById(R.id.tv_addView);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
	}

}
