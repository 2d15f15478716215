/*
 * Callback contract for item clicks, giving the clicked view and its postion.
 */
package com.zalritix.ui.adatper;

import android.view.View;

public interface MyOnclickListener {
    void onItemClick(View view,int postion);
}
