/*
 * Holds the views of one answer row for a RecyclerView: a RadioGroup with five options A to E, a
 * number label and a remove label. All of them are looked up once, when the holder is created.
 */
package com.zalritix.ui.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalritix.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    /*-------------答案选择-------------------*/
    public RadioGroup mRgSelect;
    public RadioButton mRbA, mRbB, mRbC, mRbD, mRbE;
    /*-------------序号----------------------*/
    public TextView mTvNumber;
    public TextView mTvRemove;

    /**
     * The fields are public so adapters can bind them directly. Any id missing from the inflated
     * layout leaves its field null.
     */
    public ViewHolder(View view) {
        super(view);
        mRgSelect = (RadioGroup) view.findViewById(R.id.rg_select);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mRbA = (RadioButton) view.findViewById(R.id.rb_a);
        mRbB = (RadioButton) view.findViewById(R.id.rb_b);
        mRbC = (RadioButton) view.findViewById(R.id.rb_c);
        mRbD = (RadioButton) view.findViewById(R.id.rb_d);
        mRbE = (RadioButton) view.findViewById(R.id.rb_e);
        mTvRemove = (TextView) view.findViewById(R.id.tv_remove);
    }
}
