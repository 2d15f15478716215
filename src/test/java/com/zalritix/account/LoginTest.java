/*
 * Tests the launch screen's auto-login, the login form, the SMS-code screen and password reset
 * against the test server. Local input checks show their toast at once, so lastToast() is read
 * right after the click, while server replies arrive later and are awaited with waitFor or
 * waitForToast. The server's data is reset before each test, so the password changed here does not
 * carry over.
 */
package com.zalritix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.HomeActivity;
import com.zalritix.ui.activity.login.ForgetPWActivity;
import com.zalritix.ui.activity.login.LoginActivity;
import com.zalritix.ui.activity.startPage.LoadingActivity;
import com.zalritix.utils.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Launch with auto-login, log in, SMS code, reset a forgotten password. */
public class LoginTest extends AccountTestBase {

    @Test
    public void launchWithStoredTokenLogsInAgainAndOpensHome() {
        signIn();
        // Blanking the stored name means the name checked below must come from the login that the
        // launch screen performs again.
        PrefrenceUtils.saveString(context(), Config.USER_NAME, "");
        LoadingActivity loading = open(LoadingActivity.class);
        // The loading screen waits before moving on; advancing the main looper's clock 2 s runs
        // that step.
        idleFor(2000);
        assertStarted(loading, HomeActivity.class);
        assertEquals("王老师", PrefrenceUtils.getString(context(), Config.USER_NAME));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void launchWithRefusedTokenOpensLogin() {
        // The test server refuses this token, so the launch screen reports the expired login and
        // falls back to the login form.
        PrefrenceUtils.saveString(context(), Config.ACCESS_TOKEN, "expired");
        LoadingActivity loading = open(LoadingActivity.class);
        idleFor(2000);
        assertStarted(loading, LoginActivity.class);
        assertEquals("登录已过期，请重新登录", lastToast());
    }

    @Test
    public void loginStoresTeacherAndOpensHome() {
        LoginActivity a = open(LoginActivity.class);
        login(a, MOBILE, PASSWORD);
        assertStarted(a, HomeActivity.class);
        assertTrue(a.isFinishing());
        assertFalse(PrefrenceUtils.getString(a, Config.ACCESS_TOKEN).isEmpty());
        assertEquals("王老师", PrefrenceUtils.getString(a, Config.USER_NAME));
        assertEquals(1, PrefrenceUtils.getInt(a, Config.USER_SEX));
        assertEquals("数学", PrefrenceUtils.getString(a, Config.SUBJCECT_NAME));
    }

    @Test
    public void loginChecksInputAndShowsServerRefusal() {
        LoginActivity a = open(LoginActivity.class);
        // Each bad input is rejected before any request is made: an empty mobile, then a password
        // of five characters, then a badly formed mobile.
        login(a, "", PASSWORD);
        assertEquals("账号不能为空", lastToast());
        login(a, MOBILE, "12345");
        assertEquals("请输入至少6位密码", lastToast());
        login(a, "12812345678", PASSWORD);
        assertEquals("手机号码格式不正确,请重新输入", lastToast());
        login(a, MOBILE, "000000");
        // A wrong password passes the local checks and is refused by the server, so its toast
        // arrives later and no screen is started.
        waitForToast("密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void smsCodeButtonCountsDownWhileServerSendsCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.loginbysms_submit_tv);
        ForgetPWActivity a = follow(login, ForgetPWActivity.class);
        // A ten-digit number fails the format check, so no code is requested.
        type(a, R.id.phone, "1381234567");
        click(a, R.id.countdown_btn);
        assertEquals("手机号码格式不正确,请重新输入", lastToast());

        type(a, R.id.phone, MOBILE);
        click(a, R.id.countdown_btn);
        // The server recording a code proves the request was sent before the button's countdown is
        // checked.
        waitFor(() -> server.lastCode(MOBILE) != null);
        TextView button = (TextView) a.findViewById(R.id.countdown_btn);
        assertEquals("倒计时:60秒", button.getText().toString());
        assertFalse(button.isClickable());
        // Advancing the clock a full 60 s runs every tick of the countdown, after which the button
        // is enabled again.
        idleFor(60000);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void resetPasswordWithSmsCodeThenLogInWithIt() {
        ForgetPWActivity a = open(ForgetPWActivity.class);
        type(a, R.id.phone, MOBILE);
        click(a, R.id.countdown_btn);
        waitFor(() -> server.lastCode(MOBILE) != null);
        type(a, R.id.confirmpwd, "abcdef");
        click(a, R.id.sure);
        assertEquals("手机验证码不能为空", lastToast());

        // The code the server last issued for this number is typed in, as a user copying the SMS
        // would.
        type(a, R.id.verCode, server.lastCode(MOBILE));
        click(a, R.id.sure);
        // the progress dialog shows first, then the success dialog with its button
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        // Pressing the success dialog's button closes the reset screen.
        waitFor(a::isFinishing);

        // A fresh login form accepts the new password.
        LoginActivity login = open(LoginActivity.class);
        login(login, MOBILE, "abcdef");
        assertStarted(login, HomeActivity.class);
    }

    @Test
    public void unreachableServerIsReportedOnLoginAndPasswordReset() throws IOException {
        // Points the app at a closed local port, so every request fails to connect.
        serverDown();
        login(open(LoginActivity.class), MOBILE, PASSWORD);
        waitForToast("网络连接失败");
        ForgetPWActivity a = open(ForgetPWActivity.class);
        type(a, R.id.phone, MOBILE);
        // Filling all three fields passes the local checks, so the reset reaches the network and
        // fails there.
        type(a, R.id.verCode, "1234");
        type(a, R.id.confirmpwd, "abcdef");
        click(a, R.id.sure);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closes once the failed request has been handled.
        waitFor(() -> !progress.isShowing());
        // Exactly two toasts were shown: the login's connection failure and the reset's failure;
        // no validation toast appeared.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
