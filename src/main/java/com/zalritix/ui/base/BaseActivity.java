/*
 * Gives every screen a shared frame: onCreate tints the status bar, installs a base layout with a
 * title bar and an empty content container, and wires the back and right buttons to this
 * activity's onClick. A subclass then fills the container with setContentViewItem, sets the title
 * with setPageName and may bind annotated views, and all three rely on onCreate having run first.
 */
package com.zalritix.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public View view;
    protected Activity activity;
    protected ImageView rightImgBtn;
    private TextView titleName;
    private LinearLayout contentView;
    protected TextView leftTitleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTheme));
        setContentView(R.layout.activity_base);

        // Must come after setContentView, because the lookups search the base layout;
        // setContentViewItem and setPageName use the fields it fills.
        initBasePage();

    }

    /**
     * 初始化基类
     */
    private void initBasePage() {

        titleName = (TextView) findViewById(R.id.title_name_txt);
        contentView = (LinearLayout) findViewById(R.id.page_content_layout);
        leftTitleBtn = (TextView) findViewById(R.id.title_back_btn);
        rightImgBtn = (ImageView) findViewById(R.id.rightImgBtn);

        leftTitleBtn.setOnClickListener(this);
        rightImgBtn.setOnClickListener(this);

    }

    /**
     * 填充界面内容
     *
     * @param context
     * @param resource
     */
    protected void setContentViewItem(Activity context, int resource) {
        // With a null root the layout params of the XML root are dropped, which is why the next
        // line sets MATCH_PARENT in both directions.
        view = getLayoutInflater().inflate(resource, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(view);
        // Each call also registers this activity with the application, besides adding the view to
        // the container.
        BaseApplication.getInstance().addActivity(this);
    }

    /**
     * 设置标题名称
     *
     * @param name
     */
    protected void setPageName(String name) {
        titleName.setText(name);
    }

    /**
     *绑定注解器
     */
    protected void butterKnifeBind(Activity activity) {
        ButterKnife.bind(activity);
    }

    @Override
    public void onClick(View v) {
        // The right image button also lands here but matches no case, so it does nothing unless a
        // subclass overrides onClick.
        switch (v.getId()) {
            case R.id.title_back_btn:
                this.finish();
                break;

        }
    }
}
