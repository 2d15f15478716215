/*
 * Tests the pages reached from the Me tab: personal details, feedback, settings with logout,
 * change password and notices. Most tests sign in first so the pages find the teacher's stored
 * details and token, then act on views by id and check toasts, started screens, stored preferences
 * or what the test server received.
 */
package com.zalritix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalritix.R;
import com.zalritix.bean.BaseBean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.ui.activity.Mine.NoticeActivity;
import com.zalritix.ui.activity.Mine.OpinionActivity;
import com.zalritix.ui.activity.Mine.PersonalActivity;
import com.zalritix.ui.activity.Mine.SetPasswordActivity;
import com.zalritix.ui.activity.Mine.SettingActivity;
import com.zalritix.ui.activity.login.LoginActivity;
import com.zalritix.utils.PrefrenceUtils;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Personal details, feedback, settings, change password, notices. */
public class MineTest extends AccountTestBase {

    @Test
    public void personalPageShowsTheLoggedInTeacher() {
        signIn();
        PersonalActivity a = open(PersonalActivity.class);
        assertEquals("个人资料", text(a, R.id.title_name_txt));
        assertEquals("王老师", text(a, R.id.tv_name));
        // signIn stores sex 1, which this page shows as 女.
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("数学", text(a, R.id.tv_subject));
    }

    @Test
    public void feedbackIsCheckedThenSent() {
        signIn();
        OpinionActivity a = open(OpinionActivity.class);
        // Submitting empty feedback shows a toast and leaves the page open.
        click(a, R.id.tv_submit);
        assertEquals("内容不能为空", lastToast());
        assertFalse(a.isFinishing());
        type(a, R.id.et_context, "希望增加作业提醒");
        click(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
        // The server kept exactly the one text that was sent.
        assertEquals(Collections.singletonList("希望增加作业提醒"), server.opinions());
    }

    @Test
    public void settingsShowPhoneOpenPagesAndLogOut() {
        signIn();
        SettingActivity a = open(SettingActivity.class);
        assertEquals(MOBILE, text(a, R.id.tv_mobile));
        click(a, R.id.notice_relative);
        assertStarted(a, SetPasswordActivity.class);
        click(a, R.id.opinion_relative);
        assertStarted(a, OpinionActivity.class);
        // This button logs out: it opens the login form and clears the stored token and mobile to
        // empty strings.
        click(a, R.id.login_submit_tv);
        assertStarted(a, LoginActivity.class);
        assertEquals("", PrefrenceUtils.getString(a, Config.ACCESS_TOKEN));
        assertEquals("", PrefrenceUtils.getString(a, Config.USER_MOBILE));
    }

    /**
     * Fills the old, new and confirm fields and submits; the page checks them in that order before
     * any request.
     */
    private static void change(SetPasswordActivity a, String old, String password, String confirm) {
        type(a, R.id.oldpwd, old);
        type(a, R.id.newpwd, password);
        type(a, R.id.confirmpwd, confirm);
        click(a, R.id.sure);
    }

    @Test
    public void changePasswordChecksThenChangesItOnServer() {
        signIn();
        SetPasswordActivity a = open(SetPasswordActivity.class);
        change(a, "", "abcdef", "abcdef");
        assertEquals("请输入原始密码", lastToast());
        change(a, PASSWORD, "abcde", "abcde");
        assertEquals("请输入至少6位新密码", lastToast());
        change(a, PASSWORD, PASSWORD, PASSWORD);
        assertEquals("新密码不能与旧密码相同", lastToast());
        change(a, PASSWORD, "abcdef", "abcdeg");
        assertEquals("确认密码须与新密码相同", lastToast());
        // A wrong old password passes the local checks and is refused by the server, so the page
        // stays open.
        change(a, "000000", "abcdef", "abcdef");
        waitForToast("原密码错误");
        assertFalse(a.isFinishing());

        change(a, PASSWORD, "abcdef", "abcdef");
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", lastToast());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", MOBILE);
        params.put("password", "abcdef");
        // Logging in with the new password through the app's own client returns code 1, so the
        // server holds the changed password.
        BaseBean reply = HttpClient.Builder.getGankIOServer().getLonginData(params).toBlocking().first();
        assertEquals("1", reply.getCode());
    }

    @Test
    public void noticePageOpensWithItsTitle() {
        // Opened without signing in, since only the title and the content area are checked.
        NoticeActivity a = open(NoticeActivity.class);
        assertEquals("通知", text(a, R.id.title_name_txt));
        assertTrue(a.findViewById(R.id.page_content_layout).isShown());
    }
}
