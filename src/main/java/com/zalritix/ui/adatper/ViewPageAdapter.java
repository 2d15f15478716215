/*
 * Supplies two pages to a ViewPager, a score page and a text comment page, both built for the same
 * student_id and type. The page count and titles come from mTitles, so adding a page means
 * extending both the array and getItem.
 */
package com.zalritix.ui.adatper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalritix.ui.fragment.ScoreFragment;
import com.zalritix.ui.fragment.TextCommentFragment;

/**
 * viewPage的适配器
 */

public class ViewPageAdapter extends FragmentPagerAdapter {
    private String[] mTitles = new String[] { "打分", "文字点评"};
    private int type;
    private String student_id;

    /**
     * Argument order here is (student_id, type), the same as in the fragment constructors.
     */
    public ViewPageAdapter(FragmentManager fm, String student_id, int type) {
        super(fm);
        this.student_id = student_id;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment ;
        // Position 1 is the text comment page, and any other position, in practice 0, gets the
        // score page.
        if(position == 1){
            fragment = new TextCommentFragment(student_id, type);
        }else{
            fragment = new ScoreFragment(student_id,type);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
