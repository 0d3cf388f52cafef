/*
 * Recreates the held activity when run, unless it is finishing. AndroidX ActivityRecreator is
 * tried first, and the platform recreate() runs only if that call returns false.
 */
package com.lorretec;

import android.app.Activity;

import androidx.core.app.ActivityRecreator;

public final class ActivityRecreateTask implements Runnable {

    public final Activity activity;

    public ActivityRecreateTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && !ActivityRecreator.recreate(this.activity)) {
            this.activity.recreate();
        }
    }
}
