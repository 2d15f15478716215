/*
 * Edits the answer list for a course's in-class tests and hands it back to the screen that started
 * it. The A to E strings passed in under EXAMNUM_NUMBER become ItemBO rows. The adapter callbacks
 * keep mList in step as rows are removed or answers chosen. Saving turns the rows back into a
 * comma-terminated letter string plus a count. The onCreate order matters: rows must exist before
 * the adapter is built, and views must be found before init uses them.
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

/**
 * 设置堂测数量
 */
public class EditAddViewActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title_name_txt;
    private LinearLayout mLlBoor;

    /**
     * One ItemBO per in-class test; tv_addView adds up to 5. Select values 1 to 5 stand for
     * answers A to E.
     */
    private List<ItemBO> mList = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private ItemAdapter mItemAdapter;
    private int size;

    private ArrayList arrayList = new ArrayList<>();

    /**
     * Built up by the save click. It is reset to empty when a row has no valid answer, so the next
     * save starts from nothing.
     */
    private String answer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_survey);
        initData();
        initView();
        init();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        arrayList = bundle.getStringArrayList(Config.EXAMNUM_NUMBER);

        // Any string other than A to E is skipped, so there can be fewer rows than incoming
        // strings. An empty string, which EditArrangeActivity can send back, yields no row at all.
        for (int j = 0; j < arrayList.size(); j++) {
            ItemBO item = new ItemBO();

            String test = arrayList.get(j).toString();

            if (test.equals("A")) {
                item.setSelect(1);
                mList.add(item);

            } else if (test.equals("B")) {
                item.setSelect(2);
                mList.add(item);
            } else if (test.equals("C")) {
                item.setSelect(3);
                mList.add(item);
            } else if (test.equals("D")) {
                item.setSelect(4);
                mList.add(item);
            } else if (test.equals("E")) {
                item.setSelect(5);
                mList.add(item);
            }
        }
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

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mItemAdapter = new ItemAdapter(mList, new ItemAdapter.Callback() {
            @Override
            public void remove(int position) {
                // Removing a row shifts the later rows up. The range change rebinds them so the
                // positions they report to these callbacks stay current.
                mList.remove(position);
                mItemAdapter.notifyItemRemoved(position);
                mItemAdapter.notifyItemRangeChanged(position, mList.size());
            }

            @Override
            public void select(int position, int selectPositon) {
                // selectPositon is stored as given; only 1 to 5 count as an answer when saving.
                mList.get(position).setSelect(selectPositon);
            }
        });

        mRecyclerView.setAdapter(mItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Preservation:
                // Each row adds its letter and a comma, so selects 1 and 3 give "A,C," and
                // EditArrangeActivity strips the trailing comma. A value outside 1 to 5 aborts the
                // whole save with no result. An empty list saves an empty string and a count of 0.
                for (int i = 0; i < mList.size(); i++) {

                    if (mList.get(i).getSelect() == 1) {
                        answer = answer + "A,";
                    } else if (mList.get(i).getSelect() == 2) {
                        answer = answer + "B,";

                    } else if (mList.get(i).getSelect() == 3) {
                        answer = answer + "C,";
                    } else if (mList.get(i).getSelect() == 4) {
                        answer = answer + "D,";
                    } else if (mList.get(i).getSelect() == 5) {
                        answer = answer + "E,";
                    } else {
                        answer = "";
                        ModuleInterface.getInstance().showToast(this, " 设置答案不能为空");
                        return;
                    }
                }

                size = mList.size();

                goArrange(answer, size);
                break;

            case R.id.tv_addView:
                // The list is capped at five rows. The new row is appended, so its index is size
                // minus one.
                if (mList.size() < 5) {
                    mList.add(new ItemBO());
                    mItemAdapter.notifyItemInserted(mList.size() - 1);
                } else {
                    ModuleInterface.getInstance().showToast(this, " 最多可以布置5道堂测");
                }
                break;
            case R.id.title_back_btn:

                finish();
                break;
        }
    }

    private void goArrange(String allAnswer, int number) {

        Intent intent = new Intent();
        intent.setClass(this, ArrangeActivity.class);

        intent.putExtra(Config.ALL_ANSWER, allAnswer);
        intent.putExtra(Config.NUMBER_ANSWER, number);

        // Result code 1 is what EditArrangeActivity checks for, together with request code 1111.
        setResult(1, intent);
        mList.clear();
        finish();
    }

}
