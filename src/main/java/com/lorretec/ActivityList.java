/*
 * Static access to the tracker's activity list, plus a check that an activity is non-null and
 * neither finishing nor destroyed.
 */
package com.lorretec;

import android.app.Activity;

import java.util.List;

public final class ActivityList {

    // The tracked activities, most recent first.
    public static List<Activity> getActivities() {
        return ActivityTracker.INSTANCE.getActivityList();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
