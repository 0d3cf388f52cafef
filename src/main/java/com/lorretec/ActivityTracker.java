/*
 * One shared instance, registered for lifecycle callbacks, keeps an ordered list of activities and
 * a count of started ones. Creating or resuming an activity moves it to the front, destroying it
 * drops it, and start and stop adjust the count that isBackground follows. Readers get a copy of
 * the list rather than the live LinkedList.
 */
package com.lorretec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Tracks the application's activities, most recently created or resumed first, and whether any of
 * them is started.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public final List<Activity> activityList = new LinkedList<>();

    /**
     * True until the first start, and true again whenever the started count falls back to zero.
     */
    public boolean isBackground = true;

    private int startedCount = 0;

    // A copy, so that callers may finish activities while they walk it.
    public List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }

    public Object getActivityThread() {
        try {
            // Looks up the framework's ActivityThread class by name and calls its static
            // currentActivityThread through reflection; any failure is printed and gives null.
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void moveToFront(Activity activity) {
        // Removing before inserting keeps each activity in the list once: resuming B while the
        // list is [A, B] gives [B, A].
        activityList.remove(activity);
        activityList.add(0, activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        moveToFront(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        isBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToFront(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at or above zero when a stop arrives without a counted start,
        // such as for an activity started before registration; two starts then two stops go 2, 1,
        // 0.
        if (startedCount > 0) {
            startedCount--;
        }
        isBackground = startedCount == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only destruction removes an activity, so finishing activities stay listed until they are
        // destroyed.
        activityList.remove(activity);
    }
}
