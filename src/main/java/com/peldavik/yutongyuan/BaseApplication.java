package com.peldavik.yutongyuan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens in the order they were added, so that a back button closes the screen
 * added last and leaving the app closes them all.
 */
public class BaseApplication extends Application {

    private static BaseApplication ins;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
    }

    public static BaseApplication getIns() {
        return ins;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Closes the screen added last. Screens that were already closed another way (the system back
     * key) are dropped on the way.
     */
    public void finishActivity() {
        while (!activities.isEmpty()) {
            Activity activity = activities.remove(activities.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }

    /**
     * 退出程序: closes every screen; the process itself is left to the system.
     */
    public void exitApp(Context context) {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
