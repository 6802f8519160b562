/*
 * A single lifecycle listener that tracks the most recently created or resumed activity.
 * MyContentProvider.init registers it with the Application. Lifecycle callbacks arrive on the main
 * thread, where the field is read and written.
 */
package com.caldalor.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的 Activity（由 MyContentProvider 注册到 Application）
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * A weak reference, so a finished activity can still be collected; get() then returns null.
     */
    private WeakReference<Activity> current;

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        // Null before any activity, after the current one is destroyed, or once it has been
        // collected.
        return current == null ? null : current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set at creation too, so currentActivity already returns the activity during its own
        // onCreate.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming makes a returning activity current again.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is the current one; destroying a background
        // activity changes nothing.
        if (currentActivity() == activity) {
            current = null;
        }
    }
}
