/*
 * Feeds a grid of homework questions. Each cell shows its one-based number and either the
 * correct-answer percentage or, for answer questions with unmarked submissions, a highlighted
 * pending notice. Cells are recycled through a ViewHolder kept in the convert view's tag. Tapping
 * a cell opens AnswerDetailsActivity with the question id, its number, the question total and its
 * type label, plus the homework id, page type and title given to the constructor.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.Explanation;
import com.zalritix.bean.Objective;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.AnswerDetailsActivity;
import com.zalritix.utils.ModuleInterface;

import java.util.List;

public class HomeworkGridView extends BaseAdapter {

    private Context mContext;
    private List<Objective> mList;
    private List<Explanation> explanation;
    /**
     * Overwritten on every getView call with the label of the item being bound.
     */
    private  String exam_type="单选题";
    private String homework_id;
    /**
     * Passed through unchanged as TYPE_PAGE to AnswerDetailsActivity.
     */
    private int type;
    private String title_name;
    public HomeworkGridView(Context mContext, List<Objective> mList, String homework_id,int type, String title_name) {
        this.mContext = mContext;
        this.mList = mList;
        this.homework_id = homework_id;
        this.type = type;
        this.title_name = title_name;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_gridview_item, parent,false);
            mHolder = new ViewHolder();
            mHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            mHolder.name = (TextView) convertView.findViewById(R.id.name);
            mHolder.ll_GG = (LinearLayout) convertView.findViewById(R.id.ll_GG);
            // Saved once at inflation, before any highlight is applied, so it holds the layout's
            // default text colour that each rebind restores.
            mHolder.numberColor = mHolder.tv_number.getTextColors();
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.name. setText(""+(position+1));
        // a reused cell may still carry the marking notice's outline and colour
        mHolder.tv_number.setBackgroundResource(0);
        mHolder.tv_number.setTextColor(mHolder.numberColor);
        // Type 1 is labelled 单选题 and type 2 多选题, and both show the correct percentage (a
        // getCorrect() of 75 shows 75%); any other type is treated as 解答题.
        if (mList.get(position).getExam_type()==1){
            exam_type="单选题";
            mHolder.tv_number.setText(mList.get(position).getCorrect()+"%");
        }else if (mList.get(position).getExam_type()==2){
            exam_type="多选题";
            mHolder.tv_number.setText(mList.get(position).getCorrect()+"%");
        }else{
            exam_type="解答题";
            // A positive unreviewed count replaces the percentage with the yellow-outline
            // background, #ff6c60 text and 待批阅.
            if (mList.get(position).getUnreviewed_count()>0){
                mHolder.tv_number.setBackgroundResource(R.drawable.yuan_bg_xian_yellow);
                mHolder.tv_number.setTextColor(Color.parseColor("#ff6c60"));
                mHolder.tv_number.setText("待批阅");
            }else{
                mHolder.tv_number.setText(mList.get(position).getCorrect()+"%");
            }
        }

        // exam_type is shared by all items, so keep this item's value for the click
        final String itemExamType = exam_type;

        mHolder.ll_GG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Config.SCREENSHOT_LIST_PHOTO_WORK, String.valueOf(mList.get(position).getId()));
                // The question number is one-based and the count is the whole list size, so the
                // third of ten cells sends 3 and 10.
                bundle.putString(Config.QUESTION_NUMBER, ""+(position+1));
                bundle.putString(Config.QUESTION_COUNT, ""+mList.size());
                bundle.putString(Config.EXAM_TYPE, itemExamType);
                bundle.putString(Config.WORK_ID, homework_id);
                bundle.putInt(Config.TYPE_PAGE, type);
                bundle.putString(Config.TITLE_NAME, title_name);
                ModuleInterface.getInstance().startActivity(mContext, AnswerDetailsActivity.class, bundle);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tv_number;
        TextView name;
        LinearLayout ll_GG;
        ColorStateList numberColor;
    }
}
