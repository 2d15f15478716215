/*
 * Lists questions in a RecyclerView, one row per Questions entry. Each row shows a one-based
 * question label, the entry's type text, and the comma-joined names of students who replied and of
 * those who answered correctly. The adapter itself is the click listener for every row:
 * onCreateViewHolder attaches it to the row's root view, onBindViewHolder stores the row position
 * as that view's tag, and onClick reads the tag back and forwards it to the registered
 * OnItemClickListener. Clicks are dropped until setItemClickListener has been called.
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

public class CompetitiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    List<Questions> dataList;
    private OnItemClickListener mItemClickListener;

    public CompetitiveAdapter(Context context, List<Questions> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered the click is ignored; the cast unboxes the Integer tag that
        // onBindViewHolder stored on the row's root view.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_competitive, parent, false);
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        // Positions are zero-based, so position 0 shows 第1题.
        recyclerViewHolder.tv_th.setText("第"+(position+1)+"题");
        recyclerViewHolder.tv_qd.setText(dataList.get(position).getType());
        recyclerViewHolder.tv_nameStu.setText(dataList.get(position).getType()+"学生:");
        String name="";
        String rightNames= "";

        // Each name is followed by a comma, so students A and B give "A,B,"; the trailing comma is
        // cut off below, leaving "A,B".
        for (int i = 0; i < dataList.get(position).getReplyStudents().size(); i++){
            name=name+dataList.get(position).getReplyStudents().get(i).getName()+",";
        }
        for (int i = 0; i < dataList.get(position).getRightStudents().size(); i++){
            rightNames=rightNames+dataList.get(position).getRightStudents().get(i).getName()+",";
        }
        // An empty reply list leaves name empty, and the view is cleared instead, so a recycled
        // row keeps no names from its previous item.
        if (!name.isEmpty()&&name!=""){
            recyclerViewHolder.tv_stuName.setText(name.substring(0,name.length()-1));
        }else {
            recyclerViewHolder.tv_stuName.setText("");
        }
        if (!rightNames.isEmpty()&&rightNames!=""){
            recyclerViewHolder.tv_stuNameGood.setText(rightNames.substring(0,rightNames.length()-1));
        }else {
            recyclerViewHolder.tv_stuNameGood.setText("");
        }

        // onClick depends on this tag being refreshed on every bind, because the same view is
        // reused for other positions.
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

        TextView tv_th, tv_qd, tv_stuName,tv_stuNameGood,tv_nameStu;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_th = (TextView) itemView.findViewById(R.id.tv_th);
            tv_qd = (TextView) itemView.findViewById(R.id.tv_qd);
            tv_stuName=(TextView)itemView.findViewById(R.id.tv_stuName);
            tv_stuNameGood=(TextView) itemView.findViewById(R.id.tv_stuNameGood);
            tv_nameStu = (TextView) itemView.findViewById(R.id.tv_nameStu);
        }
    }
}
