package com.zalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.bean.BaseBean;
import com.zalritix.bean.Loginbean;
import com.zalritix.core.Config;
import com.zalritix.http.HttpClient;
import com.zalritix.http.HttpUtils;
import com.zalritix.ui.activity.HomeActivity;
import com.zalritix.ui.activity.classPage.ClassDetailActivity;
import com.zalritix.ui.fragment.ClassFragment;
import com.zalritix.utils.PrefrenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Starts the stand-in server in-process once, resets its data before each test and points the
 * app's base URL at it; with -Dserver.url the app talks to that server instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MOBILE = "13812345678";
    public static final String PASSWORD = "123456";
    /** Teacher 1's class 三年级二班. */
    public static final String CLASS_ID = "101";
    protected static StubServer server;
    private static String serverUrl;

    @Before
    public void startServer() throws Exception {
        String url = System.getProperty("server.url");
        if (url != null) {
            Config.BASE_URL = url;
            return;
        }
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        Config.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    /**
     * Lets the test's requests finish and hands their replies to its own screens, so that no reply
     * reaches a screen of the last test while the next one runs.
     */
    @After
    public void finishRequests() {
        Retrofit retrofit = ReflectionHelpers.getField(HttpUtils.getInstance(), "retrofit");
        if (retrofit == null) {
            return;
        }
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        int[] quiet = {0};
        waitFor(() -> (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) == 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a port of this machine where no server listens, as when the network is down. */
    protected static void serverDown() throws IOException {
        serverUrl = Config.BASE_URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    /** Points the app back at the server that serverDown() took away. */
    protected static void serverUp() {
        Config.BASE_URL = serverUrl;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the first teacher in through the app's own client and stores what LoginActivity stores. */
    protected static Loginbean signIn() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", MOBILE);
        params.put("password", PASSWORD);
        BaseBean<Loginbean> reply = HttpClient.Builder.getGankIOServer().getLonginData(params).toBlocking().first();
        Loginbean bean = reply.getData();
        Context c = context();
        PrefrenceUtils.saveString(c, Config.ACCESS_TOKEN, bean.getAccess_token());
        PrefrenceUtils.saveString(c, Config.TEACHER_ID, bean.getTeacher_id());
        PrefrenceUtils.saveString(c, Config.USER_MOBILE, bean.getMobile());
        PrefrenceUtils.saveString(c, Config.USER_NAME, bean.getTeacher_name());
        PrefrenceUtils.saveInt(c, Config.USER_SEX, bean.getSex());
        PrefrenceUtils.saveString(c, Config.SUBJCECT_NAME, bean.getSubject_name());
        PrefrenceUtils.saveString(c, Config.FACE_URL, bean.getFace_url());
        return bean;
    }

    /** Signs in and taps class 101 (三年级二班, the first row) in Home's class list, as a teacher does. */
    protected static ClassDetailActivity classOverview() {
        signIn();
        HomeActivity home = open(HomeActivity.class);
        row(list(page(home, ClassFragment.class), R.id.recycler_view, 3), 0).performClick();
        return follow(home, ClassDetailActivity.class);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
    }

    /** Opens the screen with string extras given as key, value pairs. */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen, intent);
    }

    /** Opens the screen that the activity started, with the intent it used. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = waitForStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Measures and lays the view out at that size, as a phone's screen would. */
    protected static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Waits until the list holds at least n rows, then lays it out. */
    protected static RecyclerView list(View root, int id, int n) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        layout(rv, 480, 2000);
        return rv;
    }

    /** The view of the activity's fragment of that class, once it has one. */
    protected static View page(FragmentActivity a, Class<? extends Fragment> type) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The texts of the shown text views under the view, laid out as on a phone, joined by "|". */
    protected static String shown(View root) {
        layout(root, 480, 4000);
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** An upward swipe that comes to rest with the list's end in view, as its scroll listeners see it. */
    protected static void swipeToEnd(RecyclerView rv) {
        layout(rv, 480, 2000);
        for (RecyclerView.OnScrollListener l : ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(rv, "mScrollListeners")) {
            l.onScrolled(rv, 0, 10);
            l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the activity has started another one and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
