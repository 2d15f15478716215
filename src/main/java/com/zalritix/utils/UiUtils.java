package com.zalritix.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class UiUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread, e.g. from a Timer thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Loads the image at the address into the view.
     */
    public static void setImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
