/*
 * Adapts a list of ScoreItem objects to grid cells from adapter_score_item, each showing an icon,
 * a name and a score badge. Tapping a cell's ll_GG area opens a ConstomDialog titled with the
 * item's name, and confirming it calls submitData with the item's id. submitData sends the
 * evaluation request on an io thread and handles the reply on the main thread. A reply code of "1"
 * opens ClassEvaluateActivity with the exam group id from preferences, and every reply shows its
 * message as a toast. type decides whether student_id is sent as student_id or as group_id.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.ScoreItem;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.classPage.ClassEvaluateActivity;
import com.zalritix.ui.view.ConstomDialog;
import com.zalritix.ui.view.RedDotLayout;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.MyImageView;
import com.zalritix.utils.PrefrenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScoreGridView extends BaseAdapter {
    private List<ScoreItem> mList;
    private Context mContext;
    private int type;
    private String student_id;
    public ScoreGridView(Context mContext, List<ScoreItem> mList, int type, String student_id){
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
        this.student_id = student_id;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // On first use the child views are inflated and cached in the view's tag. A recycled
        // convertView reuses its tag, so every field below must be set on each call or the old
        // cell's values would remain.
        if(convertView == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_score_item,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.redDotLayout = (RedDotLayout)view.findViewById(R.id.redDotLayout);
            viewHolder.ll_GG = (LinearLayout) view.findViewById(R.id.ll_GG);
            viewHolder.image = (MyImageView)view.findViewById(R.id.image);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }
        String URl = "http://img.example/app/update/";
        // An empty icon_url clears the image (the loader shows nothing for an empty address).
        // Otherwise the address is the base URL + icon_url + ".png", so "star" loads ".../star.png".
        if(!mList.get(position).getIcon_url().equals("")){
            viewHolder.image.setImageURL(URl+mList.get(position).getIcon_url()+".png");
        }else{
            viewHolder.image.setImageURL("");
        }
        viewHolder.tv_name.setText(mList.get(position).getName());
        // A positive score gets the default badge background back. Zero or a negative score
        // turns it red.
        if(mList.get(position).getScore()>0){
            viewHolder.redDotLayout.setBackground(Color.parseColor("#4DB6AC"));
            viewHolder.redDotLayout.setText(String.valueOf(mList.get(position).getScore()));
        }else{
            viewHolder.redDotLayout.setBackground(Color.RED);
            viewHolder.redDotLayout.setText(String.valueOf(mList.get(position).getScore()));
        }
        // The listener is replaced on every bind, so a recycled cell opens the dialog for its
        // current position, not the one it was first bound to.
        viewHolder.ll_GG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        return view;
    }

    //显示对话框
    public void showDialog(final int position) {
        final ConstomDialog mdialog = new ConstomDialog(mContext);
        mdialog.setTv(mList.get(position).getName());
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before submitting, so a tap after it has closed sends
                // nothing more.
                if(mdialog.isShowing()){
                    mdialog.dismiss();
                    submitData(mList.get(position).getId());
                }
            }
        });
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.show();
    }

    private void submitData(int scoreItemId) {
        Map<String, String> param = new HashMap();
        param.put("scoreItemId", String.valueOf(scoreItemId));
        // Type 0 sends the id under student_id, and any other type sends the same value under
        // group_id.
        if(type == 0){
            param.put("student_id", student_id);
        }else{
            param.put("group_id", student_id);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toast and activity start below can touch the UI.
        HttpClient.Builder.getGankIOServer(). setEvaluate_Appraise(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        Log.e("aaa","123");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ModuleInterface.getInstance().dismissProgressDialog();
                        // Concatenating with an empty string turns a null message into the text
                        // "null" for the log.
                        Log.e("aaa",e.getMessage() + "");
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        // Only code "1" counts as success. It opens ClassEvaluateActivity and
                        // passes along the EXAM_GROUP_ID saved in preferences, and both branches
                        // show the server's message.
                        if(response.getCode().equals("1")){
                            Bundle bundle = new Bundle();
                            bundle.putString(Config.EXAM_GROUP_ID, PrefrenceUtils.getString(mContext, Config.EXAM_GROUP_ID));
                            ModuleInterface.getInstance().startActivity(mContext, ClassEvaluateActivity.class,bundle);
                            ModuleInterface.getInstance().showToast(mContext,response.getMessage());
                        }else{
                            ModuleInterface.getInstance().showToast(mContext,response.getMessage());
                        }

                    }
                });
    }

    /**
     * Holds a cell's child views so getView looks them up only once per inflated cell.
     */
    private class ViewHolder{
        TextView tv_name;
        MyImageView image;
        LinearLayout ll_GG;
        RedDotLayout redDotLayout;
    }
}
