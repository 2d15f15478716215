/*
 * Tests the home screen after a real sign-in against the test server: switching its bottom tabs
 * and the two-press back exit, the class list with pull-to-refresh and its row clicks, the Me
 * tab's links, and the QR scan flow. Each test signs in first, opens Home and then drives views
 * directly. Screens that Home starts are checked through the intents Robolectric records, and the
 * scanner is fed synthetic camera frames built by frame().
 */
package com.zalritix.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalritix.R;
import com.zalritix.Zxing.android.CaptureActivity;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.HomeActivity;
import com.zalritix.ui.activity.Mine.OpinionActivity;
import com.zalritix.ui.activity.Mine.PersonalActivity;
import com.zalritix.ui.activity.Mine.SettingActivity;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.fragment.ClassFragment;
import com.zalritix.ui.fragment.MineFragment;
import com.zalritix.utils.PrefrenceUtils;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Home tabs and exit, my classes, the "Me" tab, scanning a QR code. */
public class HomeTest extends AccountTestBase {

    /**
     * Sign-in stores the token and teacher details that Home reads, so it must run before Home is
     * opened.
     */
    private HomeActivity openHome() {
        signIn();
        return open(HomeActivity.class);
    }

    private static void selectTab(HomeActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.pagebottomtablayout)).getChildAt(index).performClick();
        // The tab switch that the click triggers runs on the main looper; advancing its clock 10
        // ms lets it run before visibility is checked.
        idleFor(10);
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        HomeActivity a = openHome();
        idleFor(10);
        assertTrue(page(a, ClassFragment.class).isShown());
        selectTab(a, 1);
        assertTrue(page(a, MineFragment.class).isShown());
        assertFalse(page(a, ClassFragment.class).isShown());
        selectTab(a, 0);
        assertFalse(page(a, MineFragment.class).isShown());

        // onKeyDown is called directly with the same event twice and no clock advance in between;
        // the first press only shows the toast, and the second finishes Home.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", lastToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void classListRefreshesAndOpensClassOverview() {
        HomeActivity a = openHome();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // The test server's first teacher has three classes, so the list has loaded once three
        // rows are laid out.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("三年级二班", text(a, R.id.class_name));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_layout);
        RecyclerView.Adapter before = list.getAdapter();
        swipe.setRefreshing(true);
        // No swipe gesture is simulated: the spinner is set on as a real pull would set it, then
        // the layout's registered refresh listener is fetched by reflection and called.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A refresh replaces the adapter, so waiting for a new instance with three rows shows that
        // the reload finished, not just the first load.
        waitFor(() -> list.getAdapter() != before && list.getChildCount() == 3);
        // Advancing the clock a second lets posted or delayed work after the reload run before the
        // spinner is checked.
        idleFor(1000);
        assertFalse(swipe.isRefreshing());

        // Row 1 is the second class, id 102, so the intent's extras and the stored group id must
        // name that class rather than 101.
        list.getChildAt(1).performClick();
        Intent detail = waitForStarted(a);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("三年级", detail.getStringExtra(Config.GRADE_NAME));
        assertEquals("三班", detail.getStringExtra(Config.GROUP_NAME));
        assertEquals("4", detail.getStringExtra(Config.STUDENTCOUNT));
        assertEquals("102", detail.getStringExtra(Config.EXAM_GROUP_ID));
        assertEquals("102", PrefrenceUtils.getString(a, Config.EXAM_GROUP_ID));
    }

    @Test
    public void meTabShowsTeacherAndOpensItsPages() {
        HomeActivity a = openHome();
        selectTab(a, 1);
        assertEquals("王老师", text(a, R.id.tv_username));
        assertEquals("v1.0", text(a, R.id.tv_version));
        ImageView avatar = a.findViewById(R.id.xc_photo);
        // The avatar appears only after loading, so the test waits for a drawable before clicking
        // it.
        waitFor(() -> avatar.getDrawable() != null);
        click(a, R.id.xc_photo);
        // assertStarted consumes each recorded start, so each following click is checked against
        // its own intent.
        assertStarted(a, PersonalActivity.class);
        click(a, R.id.opinion_relative);
        assertStarted(a, OpinionActivity.class);
        click(a, R.id.setting_relative);
        assertStarted(a, SettingActivity.class);
    }

    @Test
    public void scanAsksForCameraThenShowsDecodedQrCode() throws Exception {
        HomeActivity a = openHome();
        selectTab(a, 1);
        click(a, R.id.rl_sao);
        // Clicking scan only requests the camera permission; the request is read back from the
        // shadow so its code can be reused.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Clearing the recorded starts makes follow() see only what the permission result starts.
        shadowOf(a).clearNextStartedActivities();
        // Granting in the shadow application means permission checks made after the callback also
        // see the camera as allowed.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric shows no system dialog, so the result is delivered by calling the callback
        // directly with the request's own code.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        CaptureActivity capture = follow(a, CaptureActivity.class);

        // The scanner's camera is read from its private field so its Robolectric shadow can be
        // driven.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A blank 640×480 NV21 frame holds 640·480·3/2 = 460800 zero bytes and contains no code,
        // so the result text stays empty.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertEquals("", text(capture, R.id.tv_result));
        // A frame carrying the QR code of the text is decoded and shown, non-ASCII characters
        // included.
        shadowOf(camera).invokePreviewCallback(frame("班级 101", 640, 480));
        assertEquals("班级 101", text(capture, R.id.tv_result));
    }

    @Test
    public void refusedCameraShowsHint() {
        HomeActivity a = openHome();
        selectTab(a, 1);
        click(a, R.id.rl_sao);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Starts recorded before the denial are dropped, so the null check below proves that a
        // denial starts no scanner.
        shadowOf(a).clearNextStartedActivities();
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你拒绝了权限申请，可能无法打开相机扫码哟！", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** An NV21 preview frame whose Y plane shows the QR code of the text at its left. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn as a height×height square, 480×480 for a 640×480 frame, so it fits the
        // frame's height; UTF-8 keeps the Chinese text intact.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 stores a Y plane of width·height bytes followed by half as many interleaved chroma
        // bytes; only the Y plane is filled here, and the chroma stays zero.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luminance 0 and light ones 255; columns at x ≥ height, x ≥
                // 480 here, lie outside the square and stay white.
                nv21[y * width + x] = (byte) (x < height && code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
