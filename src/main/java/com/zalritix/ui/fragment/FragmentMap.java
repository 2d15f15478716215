package com.zalritix.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * The tab fragments by tab index; shows one in the container and hides the others.
 */
public class FragmentMap {
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    public void addFragment(int index, Fragment fragment) {
        fragments.put(index, fragment);
    }

    /**
     * Adds the fragment at index to the container the first time, shows it, and hides the rest.
     */
    public void showRightToTargt(int index, ViewGroup container, FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragments.keyAt(i) == index) {
                if (!fragment.isAdded()) {
                    transaction.add(container.getId(), fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
