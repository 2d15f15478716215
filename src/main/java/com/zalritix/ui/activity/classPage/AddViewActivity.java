/*
 * Lets the user build a list of up to fifteen multiple-choice items, pick an answer for each, and
 * return the answers to the calling screen as an activity result. The rows live in mList, which
 * ItemAdapter displays and which the adapter's Callback changes when a row is deleted or an answer
 * is picked. The add button appends blank ItemBO rows. The save button turns each row's selected
 * index into a letter, and only when every row has one does goArrange put the joined letters and
 * the row count in the result intent and finish.
 */
package com.zalritix.ui.activity.classPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.adatper.ItemAdapter;
import com.zalritix.ui.adatper.ItemBO;
import com.zalritix.utils.ModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class AddViewActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title_name_txt;
    private LinearLayout mLlBoor;
    private TextView mTvAddView;
    private TextView tv_Preservation;
    private RecyclerView mRecyclerView;
    private ItemAdapter mItemAdapter;
    /**
     * Backing list shared with mItemAdapter; every change here must be followed by the matching
     * notify call so the RecyclerView stays in step with it.
     */
    private List<ItemBO> mList = new ArrayList<>();
    /**
     * Built up by the save loop and must start empty, which is why a failed save resets it before
     * returning.
     */
    private String answer = "";
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_survey);
        initView();
        init();
    }

    private void initView() {
        title_name_txt = (TextView) findViewById(R.id.title_name_txt);
        mLlBoor = (LinearLayout) findViewById(R.id.ll_boor);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.tv_Preservation).setOnClickListener(this);
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.tv_addView).setOnClickListener(this);
    }

    private void init() {

        title_name_txt.setText("设置堂测数量");
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器回调接口
        mItemAdapter = new ItemAdapter(mList, new ItemAdapter.Callback() {
            //删除单道点击回调
            @Override
            public void remove(int position) {
                mList.remove(position);
                mItemAdapter.notifyItemRemoved(position);
                // Rebinds the rows from the removed position to the end, because each of their
                // indices has dropped by one.
                mItemAdapter.notifyItemRangeChanged(position, mList.size());
            }

            //答案被选中回调
            @Override
            public void select(int position, int selectPositon) {
                // Stores the picked option index on the row; the save loop reads 1 to 5 as A to E.
                mList.get(position).setSelect(selectPositon);
            }
        });
        mRecyclerView.setAdapter(mItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:

                finish();

                break;
            case R.id.tv_Preservation:
                // Example: rows with selections 1, 3 and 2 give answer "A,C,B," with a trailing
                // comma and a size of 3. Any row holding another value aborts the whole save. An
                // empty list passes "" and a size of 0.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getSelect() == 1) {
                        answer += "A" + ",";
                    } else if (mList.get(i).getSelect() == 2) {
                        answer += "B" + ",";
                    } else if (mList.get(i).getSelect() == 3) {
                        answer += "C" + ",";
                    } else if (mList.get(i).getSelect() == 4) {
                        answer += "D" + ",";
                    } else if (mList.get(i).getSelect() == 5) {
                        answer += "E" + ",";
                    } else {
                        // Drops the letters gathered so far, so the next save attempt does not
                        // append to them.
                        answer = "";
                        ModuleInterface.getInstance().showToast(this, " 设置答案不能为空");
                        return;
                    }
                }
                size = mList.size();
                goArrange(answer, size);
                break;
            case R.id.tv_addView://添加题目
                // Caps the list at 15 rows; the position passed to notifyItemInserted is the index
                // of the row just appended.
                if (mList.size() < 15) {
                    mList.add(new ItemBO());
                    mItemAdapter.notifyItemInserted(mList.size() - 1);
                } else {
                    ModuleInterface.getInstance().showToast(this, " 最多可以布置15道堂测");
                }
                break;
        }
    }

    /**
     * 把答案跟堂测数量传回ArrangeActivity
     */
    private void goArrange(String allAnswer, int number) {
        Intent intent = new Intent();
        intent.setClass(this, ArrangeActivity.class);
        intent.putExtra(Config.ALL_ANSWER, allAnswer);
        intent.putExtra(Config.NUMBER_ANSWER, number);

        // Result code 1 carries the answer and count extras; the list is cleared before the
        // activity finishes.
        this.setResult(1, intent);
        mList.clear();
        finish();
    }
}
