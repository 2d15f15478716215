/*
 * Gives the account tests small steps that act on a screen's views by id: clicking, typing
 * straight into text fields, logging in through the login form, and checking which screen an
 * activity started next.
 */
package com.zalritix.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.ui.activity.login.LoginActivity;

/** Drives the account screens by their views, as a user would. */
abstract class AccountTestBase extends AppTestBase {

    /**
     * Waits for the next started intent and consumes it, so repeated calls each check a later
     * start.
     */
    static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), waitForStarted(from).getComponent().getClassName());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void login(LoginActivity a, String mobile, String password) {
        type(a, R.id.login_account_et, mobile);
        type(a, R.id.login_password_et, password);
        click(a, R.id.login_submit_tv);
    }
}
