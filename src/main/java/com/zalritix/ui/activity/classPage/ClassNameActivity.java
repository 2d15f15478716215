/*
 * Shows the statistics of one held lesson as four tabs: in-class test, exercises, written answers
 * and quick answers. initData must run before initView, because the adapter's getItem passes the
 * id field into each new tab fragment's constructor. The TabLayout takes its tab labels from the
 * adapter's getPageTitle. The activity also registers itself with BaseApplication, so exitApp can
 * finish it along with the other screens.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.ui.fragment.AnswerFragment;
import com.zalritix.ui.fragment.ExercisesFragment;
import com.zalritix.ui.fragment.NamingFragment;
import com.zalritix.ui.fragment.TestFragment;

/**
 * Statistics of one held lesson in four tabs. ClassDataActivity passes the lesson id under
 * EXAM_GROUP_ID and its name under COURSE_NAME; each tab's fragment gets the id.
 */
public class ClassNameActivity extends BaseActivity {
    /**
     * The order here must match the switch in getItem. Its length sets the tab count.
     */
    private final String[] mTitles = new String[]{"堂测", "习题", "解答", "抢答"};
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_class_name);
        // Registers the screen so BaseApplication.exitApp can finish it.
        BaseApplication.getInstance().addActivity(this);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras. bundle is used without a null check.
        id = bundle.getString(Config.EXAM_GROUP_ID);
        setPageName(bundle.getString(Config.COURSE_NAME));
    }

    private void initView() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem is asked for a fragment only when the pager needs one at that position.
                // It always builds a new instance that gets the lesson id.
                switch (position) {
                    case 0:
                        return new TestFragment(id);
                    case 1:
                        return new ExercisesFragment(id);
                    case 2:
                        return new AnswerFragment(id);
                    // With four titles the only other position is 3, the quick-answer tab.
                    default:
                        return new NamingFragment(id);
                }
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        //将tablayout与viewpager关联起来，tab联动
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
