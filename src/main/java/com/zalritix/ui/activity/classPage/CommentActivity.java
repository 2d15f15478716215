/*
 * Reads the student ID, page type, class ID and subject name from the launching intent, titles the
 * page, then builds a report button and a tabbed pager of comment pages. initData must run before
 * initView, since the button's listener and the pager adapter read the fields it sets. The report
 * button passes the same four values on to OverallMeritActivity, and the adapter gets the student
 * ID and type. The tab strip is bound to the pager so tabs and pages move together.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.ui.adatper.ViewPageAdapter;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

public class CommentActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ViewPageAdapter myFragmentPagerAdapter;
    private TabLayout mTabLayout;
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private String student_id;//学生ID 学生点评时用
    private int type;//界面属性 0 学生点评  1  班级点评
    private String group_id;//班级ID  班级点评时用
    private String titleName;
    private TextView lefttBtn;//点评总分按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this,R.layout.activity_comment_actitity);
        BaseApplication.getInstance().addActivity(this);
        initData();
        initView();
    }
    private void initData(){
        // The launching intent must carry extras; every value below is read from this bundle.
        Bundle bundle = getIntent().getExtras();
        student_id = bundle.getString(Config.ID);
        type = bundle.getInt(Config.TYPE_PAGE);
        group_id = bundle.getString(Config.GROUP_ID);
        titleName = bundle.getString(Config.SUBJCECT_NAME);
        // Both branches set the same title. In initView, type picks the report button's label and
        // goes on to the report page and the tabs.
        if (type==0)setPageName("点评 "+titleName);//0为学生页面
        else setPageName("点评 "+titleName);//1为班级页面
    }
    private void initView(){
        lefttBtn = findViewById(R.id.lefttBtn);
        lefttBtn.setVisibility(View.VISIBLE);
        if (type==0){
            lefttBtn.setText("学生报表");
        }else{
            lefttBtn.setText("班级报表");
        }
        // The listener reads the fields when clicked, so it sends whatever initData stored.
        lefttBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(Config.ID, student_id);
                bundle.putInt(Config.TYPE_PAGE,type);
                bundle.putString(Config.GROUP_ID,group_id);
                bundle.putString(Config.SUBJCECT_NAME,titleName);
                ModuleInterface.getInstance().startActivity(CommentActivity.this, OverallMeritActivity.class, bundle);
            }
        });
        mViewPager = findViewById(R.id.viewPager);
        //创建一个Adapter刷新页面。
        myFragmentPagerAdapter = new ViewPageAdapter(getSupportFragmentManager(),student_id,type);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = findViewById(R.id.tabLayout);
        //将tablayout与viewpager关联起来，tab联动
        mTabLayout.setupWithViewPager(mViewPager);
        // The tabs are read only after setupWithViewPager, which builds them from the adapter's
        // pages; getTabAt gives null for an index past the last tab.
        one =  mTabLayout.getTabAt(0);
        two =  mTabLayout.getTabAt(1);
    }


}
