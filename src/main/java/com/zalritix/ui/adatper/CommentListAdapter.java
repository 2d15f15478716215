/*
 * Binds CommentItemList records to rows showing an avatar, an optional score, the score item name,
 * a formatted creation time and a "由…点评…" line naming teacher and student. The avatar is either
 * the icon path joined onto a fixed image base or, when icon_url is "" or "0", the FACE_URL saved
 * in preferences. Each row stores its position in its tag, and a tap passes it to the optional
 * OnItemClickListener.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.bean.CommentItemList;
import com.zalritix.core.Config;
import com.zalritix.utils.MyImageView;
import com.zalritix.utils.PrefrenceUtils;
import com.zalritix.utils.StringUtils;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Keeps the caller's list itself. getItemCount returns 0 while it is null.
     */
    private List<CommentItemList> convertedList;

    public CommentListAdapter(Context context, List<CommentItemList> dataList) {
        this.context = context;
        this.convertedList = dataList;
    }
    private CommentListAdapter.OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the position written at the end of onBindViewHolder.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(CommentListAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_adapter, parent, false);
        view.setOnClickListener(this);
        return new CommentListAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentListAdapter.RecyclerViewHolder recyclerViewHolder = (CommentListAdapter.RecyclerViewHolder) holder;
        String url = "http://img.example/test/update/";
        // Read from preferences on every bind. It is used only when the record has no icon of its
        // own.
        String face_url = PrefrenceUtils.getString(context, Config.FACE_URL);
        // An empty or "0" icon_url means no icon, so the saved face image is shown instead.
        if (convertedList.get(position).getIcon_url().equals("") ||
                convertedList.get(position).getIcon_url().equals("0")) {
            recyclerViewHolder.xc_photo.setImageURL(face_url);
        } else {
            // Joins the base, the icon path and a ".png" suffix, so icon_url "12" loads base +
            // "12.png".
            recyclerViewHolder.xc_photo.setImageURL(url + convertedList.get(position).getIcon_url() + ".png");
        }
        // Score "0" hides the label. Any other value, such as "5", shows "5分". Visibility is set
        // in both branches because holders are recycled.
        if (convertedList.get(position).getScore().equals("0")) {
            recyclerViewHolder.tv_num.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.tv_num.setVisibility(View.VISIBLE);
            recyclerViewHolder.tv_num.setText(convertedList.get(position).getScore()+"分");
        }
        recyclerViewHolder.tv_context.setText(convertedList.get(position).getScore_item_name());
        recyclerViewHolder.tv_time.setText(StringUtils.getDateTimeToString(convertedList.get(position).getCreate_time()));
        // With teacher T and student S this reads "由T点评S".
        recyclerViewHolder.tv_context_th.setText("由"+ convertedList.get(position).getTeacher_name()+"点评"+convertedList.get(position).getStudent_name());
        recyclerViewHolder.itemView.setTag(position);
    }
        @Override
        public int getItemCount() {
            return convertedList != null ? convertedList.size() : 0;
        }
            /**
             * Caches the views found in comment_list_adapter once for each inflated row.
             */
            private class RecyclerViewHolder extends RecyclerView.ViewHolder {
                private TextView tv_num;
                private MyImageView xc_photo;
                private TextView tv_context;
                private TextView tv_time;
                private TextView tv_context_th;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                xc_photo = (MyImageView) itemView.findViewById(R.id.xc_photo);
                tv_context = (TextView) itemView.findViewById(R.id.tv_context);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_context_th = (TextView) itemView.findViewById(R.id.tv_context_th);
            }
        }
}
