/*
 * Shows one row per EvaluateItemList entry: the student's name, a circular avatar, the total added
 * and deducted scores with a 分 suffix, and the final score. Each row's click handler opens
 * CommentActivity for that student through ModuleInterface, but only when the adapter was built
 * with anyStudents true; otherwise a click does nothing. The group id given to the constructor is
 * passed unchanged into every such launch.
 */
package com.zalritix.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.zalritix.R;
import com.zalritix.bean.EvaluateItemList;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.CommentActivity;
import com.zalritix.ui.adatper.itemAnimator.ColorGenerator;
import com.zalritix.ui.adatper.itemAnimator.TextDrawable;
import com.zalritix.utils.ModuleInterface;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyRecycleHolder> {
    private Context mContext;
    private List<EvaluateItemList> contactBeanList;
    /**
     * Decides whether a row click opens CommentActivity; each row's listener reads it when the
     * click happens.
     */
    private Boolean anyStudents;
    /**
     * Recomputed on each click from the clicked row's position, then put in the bundle.
     */
    private int type = 0;
    private String group_id;

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL; // 设置颜色集合
    private TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round(); // 生成画布

    public ContactAdapter(Context context, List<EvaluateItemList> contactBeanList,String group_id,Boolean anyStudents) {
        this.mContext = context;
        this.contactBeanList = contactBeanList;
        this.group_id=group_id;
        this.anyStudents=anyStudents;
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_layout, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        // Binding is skipped when the list is null or empty, the position is past its end, or the
        // entry is null; in those cases the holder's views are left as they were.
        if (contactBeanList == null || contactBeanList.size() == 0) {
            return;
        }
        if (contactBeanList.size() <= position) {
            return;
        }
        final EvaluateItemList bean = contactBeanList.get(position);
        if (bean == null) {
            return;
        }
        holder.tv_name.setText(bean.getStudent_name());
        // Caches the avatar in memory and on disk, so rebinding a scrolled row does not fetch it
        // again; CircleBitmapDisplayer crops the bitmap to a circle.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
        // Universal Image Loader loads bean.getFace() into iv_img asynchronously.
        ImageLoader.getInstance().displayImage(bean.getFace(), holder.iv_img,options);
        holder.tv_num_jia.setText(bean.getTotal_add_score() + "分");
        holder.tv_num_jian.setText(bean.getTotal_minus_score() + "分");
        holder.tv_and.setText(bean.getFinal_score());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(anyStudents){
                    Bundle bundle = new Bundle();
                    // The first row (position 0) opens the page with TYPE_PAGE 1, and every other
                    // row with 0.
                    if (position==0){type=1;}else {type=0;}
                    // The student id is sent as a String under Config.ID, and the student name
                    // under Config.SUBJCECT_NAME.
                    bundle.putString(Config.ID, String.valueOf(bean.getStudent_id()));
                    bundle.putInt(Config.TYPE_PAGE, type);
                    bundle.putString(Config.GROUP_ID,group_id);
                    bundle.putString(Config.SUBJCECT_NAME,bean.getStudent_name());
                    ModuleInterface.getInstance().startActivity(mContext, CommentActivity.class, bundle);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return contactBeanList.size();
    }

    public static class MyRecycleHolder extends RecyclerView.ViewHolder {
        public final TextView tv_name;
        public final ImageView iv_img;
        private TextView tv_num_jia, tv_num_jian, tv_week, tv_and;
        private LinearLayout ll_item;

        public MyRecycleHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_num_jia = (TextView) itemView.findViewById(R.id.tv_num_jia);
            tv_num_jian = (TextView) itemView.findViewById(R.id.tv_num_jian);
            tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            tv_and = (TextView) itemView.findViewById(R.id.tv_and);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

}
