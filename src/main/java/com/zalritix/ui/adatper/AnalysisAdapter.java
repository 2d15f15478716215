/*
 * Binds each answer option of a question to a row. The row shows the option, its info text, and
 * the names of the students who picked it joined into one string. The list is not copied, so
 * changes to the caller's list show up on the next bind.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.Options;
import com.zalritix.bean.Options_students;

import java.util.List;

/**
 * Answer options of one question: the option, its info text and the students who chose it.
 */
public class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Options> dataList;

    public AnalysisAdapter(Context context, List<Options> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_analysis, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        Options options = dataList.get(position);
        recyclerViewHolder.tv_option.setText(options.getOption());
        recyclerViewHolder.tv_info.setText(options.getInfo());
        StringBuilder names = new StringBuilder();
        for (Options_students student : options.getStudents()) {
            // A comma is added before every name except the first. For example, students A, B and
            // C produce "A,B,C", and an empty student list leaves the text empty.
            names.append(names.length() == 0 ? "" : ",").append(student.getName());
        }
        // A StringBuilder is a CharSequence, so it is passed straight to setText.
        recyclerViewHolder.tv_students.setText(names);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_option, tv_info, tv_students;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_option = (TextView) itemView.findViewById(R.id.tv_option);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_students = (TextView) itemView.findViewById(R.id.tv_students);
        }
    }
}
