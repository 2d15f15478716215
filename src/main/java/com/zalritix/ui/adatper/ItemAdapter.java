/*
 * Binds a list of ItemBO entries to rows, each with a one-based number, a remove control and five
 * options. Every user action goes to a Callback; the adapter never changes the list itself.
 * onBindViewHolder restores the row's checked option from ItemBO.getSelect(). A click on remove
 * calls Callback.remove with the row's bound position, and a click on an option calls
 * Callback.select with that position and the option number from 1 to 5.
 */
package com.zalritix.ui.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalritix.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<ItemBO> mItemBOS;
    private Callback mCallback;

    public ItemAdapter(List<ItemBO> itemBOS, Callback callback) {
        mItemBOS = itemBOS;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.survey_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemBO itemBO = mItemBOS.get(position);

        holder.mTvNumber.setText(String.valueOf(position + 1));

        holder.mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, as it is, to the callback.
                mCallback.remove(position);
            }
        });

        // Holders are recycled, so the group is cleared first; without this, a row whose item has
        // no selection (0 or any value outside 1 to 5) would still show the previous item's
        // choice.
        holder.mRgSelect.clearCheck();
        // Options map 1 to A through 5 to E, and Callback.select sends back the same numbers.
        switch(itemBO.getSelect()){
            case 1:
                holder.mRbA.setChecked(true);
                break;
            case 2:
                holder.mRbB.setChecked(true);
                break;
            case 3:
                holder.mRbC.setChecked(true);
                break;
            case 4:
                holder.mRbD.setChecked(true);
                break;
            case 5:
                holder.mRbE.setChecked(true);
                break;
            default:
                break;
        }

        holder.mRbA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.select(position, 1);
            }
        });

        holder.mRbB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.select(position, 2);
            }
        });

        holder.mRbC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.select(position, 3);
            }
        });

        holder.mRbD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.select(position, 4);
            }
        });

        holder.mRbE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.select(position, 5);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mItemBOS == null ? 0 : mItemBOS.size();
    }

    /**
     * Receives the user's actions; the adapter keeps no selection state of its own.
     */
    public interface Callback{
        void remove(int position);

        void select(int position, int option);
    }


}
