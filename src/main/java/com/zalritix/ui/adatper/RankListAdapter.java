/*
 * Binds a list of Ranklist entries into RecyclerView rows inflated from adapter_list_rank. Each
 * row shows an avatar, a name, the answered count, the correct percentage, the score and a place
 * label. Rows for positions 0 to 2 are hidden and collapsed to zero size rather than removed, so
 * getItemCount still counts them and the visible list begins at the fourth entry. onBindViewHolder
 * picks one of these two cases for each position, and the holder's setVisibility applies the
 * matching size and visibility.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.zalritix.R;
import com.zalritix.bean.Ranklist;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Ranklist> dataList;
    private Context context;
    /**
     * Keeps the caller's list reference, not a copy. Every bind and count reads that list, so
     * changes to it must be followed by the matching notify calls.
     */
    public RankListAdapter(Context context, List<Ranklist> beanList) {
        this.context = context;
        this.dataList = beanList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_rank, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder)holder;
        if(position>=3){
            // These options are rebuilt on every bind. They cache in memory and on disk and draw
            // through CircleBitmapDisplayer, so avatars appear as circles.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(dataList.get(position).getAvatar(), recyclerViewHolder.imageView,options);
            recyclerViewHolder.class_name.setText(dataList.get(position).getName());
            recyclerViewHolder.number_class.setText("答题数  "+dataList.get(position).getAnsweredQuantity());
            recyclerViewHolder.number_ok.setText("正确率  "+dataList.get(position).getCorrectPercent()+"%");
            recyclerViewHolder.tv_type.setText(dataList.get(position).getScore()+"积分");
            // Integer addition runs before the string join, so position 3 gives 4 and then "4th",
            // the first row that is shown.
            recyclerViewHolder.left_img.setText(position+1+"th");
            // INVISIBLE hides the rank image but keeps its space in the layout.
            recyclerViewHolder.iv_rank.setVisibility(View.INVISIBLE);
            // a recycled holder may have been collapsed for a top-three position
            recyclerViewHolder.setVisibility(true);
        }else{
            ((RecyclerViewHolder) holder).setVisibility(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView class_name,number_class,tv_type,left_img,number_ok;
        ImageView imageView,iv_rank;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            number_class = (TextView) itemView.findViewById(R.id.number_class);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            left_img = (TextView) itemView.findViewById(R.id.left_img);
            iv_rank = (ImageView) itemView.findViewById(R.id.iv_rank);
            number_ok = (TextView) itemView.findViewById(R.id.number_ok);
        }

        /**
         * GONE is paired with a 0 by 0 size so a collapsed row takes no room in the list, and
         * showing it again restores wrap-content height and full parent width. setLayoutParams is
         * called in both branches so the changed size is laid out again.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

    }

}
