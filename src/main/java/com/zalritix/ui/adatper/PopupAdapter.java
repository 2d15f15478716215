/*
 * Supplies a RecyclerView with a fixed set of twelve month cells, one per position. Each bound
 * cell shows its month number and reports taps through the listener given to
 * setOnItemClickListener, passing the position, so positions 0 to 11 stand for months 1 to 12.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;

/**
 * The twelve months of the homework list's drop-down, one tappable cell each.
 */
public class PopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private MyOnclickListener mOnItemClickListener;

    public PopupAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(MyOnclickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the month text
        // view is looked up by id at each bind instead of being kept in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView tv_month = (TextView) holder.itemView.findViewById(R.id.tv_month);
        // Positions are zero-based, so position 4 shows "5月".
        tv_month.setText((position + 1) + "月");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still gets
                // clicks; taps made while none is set are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed and comes from no data, so nothing is passed in besides the context.
        return 12;
    }
}
