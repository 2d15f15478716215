/*
 * Binds each question to a row showing its number, type and answer rate. The fourth cell shows the
 * correct rate, or, when showCorrect is false, the number of students who replied.
 * onBindViewHolder stores each row's position as the view's tag. The one shared click handler
 * reads that tag back and passes it to the registered listener.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.Questions;

import java.util.List;

/**
 * Questions of a lesson's exercises: number, type, answer rate and either the correct rate or,
 * for written questions, how many answered. Row clicks are reported by position.
 */
public class ExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<Questions> dataList;
    /**
     * Set through the constructors only. The public constructor passes true, and
     * ExplanationAdapter passes false through the package-private one.
     */
    private boolean showCorrect;
    private OnItemClickListener mItemClickListener;

    public ExamAdapter(Context context, List<Questions> dataList) {
        this(dataList, true);
    }

    ExamAdapter(List<Questions> dataList, boolean showCorrect) {
        this.dataList = dataList;
        this.showCorrect = showCorrect;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds a boxed Integer set in onBindViewHolder, so unboxing gives the
            // position of the row at its last bind.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_question, parent, false);
        // The adapter itself is the click handler for every row.
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        Questions questions = dataList.get(position);
        // Numbering starts at 1. Position 0 shows "第1题".
        recyclerViewHolder.tv_th.setText("第" + (position + 1) + "题");
        recyclerViewHolder.tv_type.setText(questions.getType());
        // The percent sign is added here, so getReplyPercent is expected to hold a bare number.
        // For example, 80 shows as "作答率 80%".
        recyclerViewHolder.tv_reply.setText("作答率 " + questions.getReplyPercent() + "%");
        if (showCorrect) {
            recyclerViewHolder.tv_correct.setText("正确率 " + questions.getCorrectPercent() + "%");
        } else {
            // The count comes from the size of the reply list. Twelve repliers show "作答人数 12人".
            recyclerViewHolder.tv_correct.setText("作答人数 " + questions.getReplyStudents().size() + "人");
        }
        // The tag is set again on every bind, so a recycled row reports its new position.
        recyclerViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_th, tv_type, tv_reply, tv_correct;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_th = (TextView) itemView.findViewById(R.id.tv_th);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_correct = (TextView) itemView.findViewById(R.id.tv_correct);
        }
    }
}
