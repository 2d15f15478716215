/*
 * Home screen with a two-tab bottom bar that swaps fragments in a content frame and exits the app
 * on a double back press. onCreate builds the tabs, and each tab selection calls showFragment.
 * showFragment looks the fragment up in fragmentMap, creates it when the lookup returns null, and
 * then hands the frame and the support fragment manager to fragmentMap to display it. The app-wide
 * BaseApplication instance registers the activity, and it is asked to exit when back is pressed
 * twice within two seconds.
 */
package com.zalritix.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.ui.fragment.ClassFragment;
import com.zalritix.ui.fragment.FragmentMap;
import com.zalritix.ui.fragment.MineFragment;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * 主页面
 */
public class HomeActivity extends BaseActivity {

    private PageBottomTabLayout bottomTablayout;
    private FrameLayout flContent;
    /**
     * Holds the tab fragments by index. It is created in onCreate before any tab is shown.
     */
    private FragmentMap fragmentMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BaseApplication.getInstance().addActivity(this);
        bottomTablayout = (PageBottomTabLayout) findViewById(R.id.pagebottomtablayout);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        fragmentMap = new FragmentMap();
        // The order of the tabs fixes the indexes that showFragment uses: "班级" is 0 and "我的" is 1.
        NavigationController controller = bottomTablayout.material()
                .addItem(R.mipmap.rb_video, R.mipmap.rb_video_click, "班级", getResources().getColor(R.color.appMainColor))
                .addItem(R.mipmap.rb_mine, R.mipmap.rb_mine_click, "我的", getResources().getColor(R.color.appMainColor))
                .build();
        controller.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                showFragment(index);
            }

            @Override
            public void onRepeat(int index) {

            }
        });
        // Selects the first tab and also shows its fragment directly, so the content frame is
        // filled on start.
        controller.setSelect(0);
        showFragment(0);
    }

    /**
     * 根据角标获取fragment
     *
     * @param index
     */
    protected void showFragment(int index) {
        Fragment fragment = fragmentMap.getFragment(index);
        // Index 0 builds a ClassFragment and index 1 a MineFragment. The new fragment is stored
        // under the same index, so later lookups for that index find it instead of creating
        // another.
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = new ClassFragment();
                    break;
                case 1:
                    fragment = new MineFragment();
                    break;
                default:
                    break;
            }
            fragmentMap.addFragment(index, fragment);
        }
        fragmentMap.showRightToTargt(index, flContent, getSupportFragmentManager());
    }
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press is always more than 2000 ms later and only shows the hint.
     */
    private long firstTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at time t shows the hint and stores t. A press at t+1500 exits,
            // while a press at t+2500 shows the hint again and restarts the two-second window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();

            } else {
                BaseApplication.getInstance().exitApp();
            }

        } else {
            // Any key other than a back key-down goes to the base class, and its result is
            // returned.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
