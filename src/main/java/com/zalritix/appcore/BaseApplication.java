package com.zalritix.appcore;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The app object: keeps the opened screens so exitApp can close them all, and sets up the image
 * loader once for the whole process.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private List<Activity> activityList = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every added screen, which ends the app.
     */
    public void exitApp() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
