/*
 * Renders comment categories, each row showing a category name and a FlowLayout of tappable tags,
 * one for each CommentItem. Tapping a tag opens a ConstomDialog showing the tag's text. Confirming
 * it dismisses the dialog and posts the item id through setEvaluate_Comment, together with the
 * target that the constructor's type and student_id describe. When the server returns "1", the
 * adapter opens ClassEvaluateActivity again with the exam group id from preferences. Every server
 * message is shown as a toast.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CommentItem;
import com.zalritix.bean.CommentList;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.ui.common.FlowLayout;
import com.zalritix.ui.view.ConstomDialog;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CommentList> dataList;
    /**
     * Reassigned on each bind and only read inside that bind's loop. It holds the items of the row
     * currently being bound.
     */
    private List<CommentItem> mList;
    /**
     * Selects the key used for student_id in submitData: 1 sends it as group_id, and any other
     * value sends it as student_id.
     */
    private int type;
    private String student_id;
    public CommentAdapter(Context context, List<CommentList> dataList,int type,String student_id) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        this.student_id = student_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.tv_name.setText(dataList.get(position).getName());
        mList=dataList.get(position).getItem();
        // a recycled holder still carries the tags of its previous item
        recyclerViewHolder.flow_layout.removeAllViews();
        // An empty item list leaves the FlowLayout empty, which the removeAllViews call above
        // guarantees.
        if (dataList.get(position).getItem().size()>0){
            for (int i = 0; i < mList.size(); i++) {
                // Inflated with attachToRoot false and then added explicitly, so each tag gets the
                // FlowLayout's layout params without being attached twice.
                final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_layout, recyclerViewHolder.flow_layout, false);
                tv.setBackgroundResource(R.drawable.popup_corner);
                tv.setText(mList.get(i).getContent());
                // Copied into final locals inside the loop, so each tag's listener keeps its own
                // id and text instead of the last ones.
                final int itemId=dataList.get(position).getItem().get(i).getId();
                final String text =dataList.get(position).getItem().get(i).getContent();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(itemId,text);
                        Log.e("icon_id", itemId + "-----");
                    }
                });
                recyclerViewHolder.flow_layout.addView(tv);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        FlowLayout flow_layout;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
        }
    }
    /**
     * Builds a new dialog on every tap, so each dialog carries only the id of the tag that opened
     * it.
     */
    public void showDialog(final int id, String text) {
        final ConstomDialog mdialog = new ConstomDialog(context);
        mdialog.setTv(text);
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check makes a second confirm tap after dismissal do nothing, so
                // each dialog submits at most once.
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    submitData(id);
                }
            }
        });


        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.show();
    }
    /**
     * 点赞提交
     */
    private void submitData(int commentItemId) {
        // commentItemId is always sent. The second key depends on type, while the value is the
        // same student_id string either way.
        Map<String, String> params = new HashMap<>();
        params.put("commentItemId", String.valueOf(commentItemId));
        if (type==1){
            params.put("group_id", student_id);
        }else {
            params.put("student_id", student_id);
        }
        HttpClient.Builder.getGankIOServer().setEvaluate_Comment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses a progress dialog on both completion and error. This adapter
                        // never shows one itself.
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa",e.getMessage() + "");
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        // Only code "1" counts as success and moves to ClassEvaluateActivity. Any
                        // other code only shows the server's message.
                        if(response.getCode().equals("1")){
                            Bundle bundle = new Bundle();
                            // The exam group id comes from preferences rather than from this
                            // adapter, so something else must have saved it earlier.
                            bundle.putString(Config.EXAM_GROUP_ID, PrefrenceUtils.getString(context, Config.EXAM_GROUP_ID));
                            ModuleInterface.getInstance().startActivity(context, ClassEvaluateActivity.class, bundle);
                            ModuleInterface.getInstance().showToast(context, response.getMessage());
                        } else {
                            ModuleInterface.getInstance().showToast(context, response.getMessage());
                        }
                    }
                });
    }
}
