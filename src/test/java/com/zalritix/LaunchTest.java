package com.zalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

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
        System.out.println(describe(loading) + "loading animation running, " + animation.getNumberOfFrames() + " frames");

        idleFor(2000);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        System.out.println(describe(Robolectric.buildActivity(LoginActivity.class, next).setup().get()));
    }

    /** The screen's class and the texts it shows, one line. */
    private static String describe(Activity activity) {
        String texts = "|" + shown(activity.getWindow().getDecorView());
        return "screen: " + activity.getClass().getSimpleName() + texts.replaceAll("\\|+", "|");
    }
}
