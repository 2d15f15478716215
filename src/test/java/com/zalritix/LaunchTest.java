package com.zalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.ui.activity.login.LoginActivity;
import com.zalritix.ui.activity.startPage.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app from its launcher entry, as a device would, and prints the screen it reaches.
 * The README's launch command runs it against a server given as -Dserver.url.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherPlaysAnimationThenOpensLoginWithoutToken() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) loading.findViewById(R.id.loading)).getDrawable();
        assertTrue(animation.isRunning());
        System.out.println(describe(loading));

        idleFor(2000);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        System.out.println(describe(Robolectric.buildActivity(LoginActivity.class, next).setup().get()));
    }

    /** The screen's class and the texts it shows, one line. */
    static String describe(Activity activity) {
        StringBuilder text = new StringBuilder("screen: " + activity.getClass().getSimpleName());
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
