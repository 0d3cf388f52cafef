/*
 * Acts as a location request timeout: when run, it clears the listener's stored timeout runnable
 * and then reports a null location to that listener.
 */
package com.lorretec;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;

public final class LocationTimeoutTask implements Runnable {

    public final LocationManagerCompat.CancellableLocationListener listener;

    public LocationTimeoutTask(LocationManagerCompat.CancellableLocationListener cancellableLocationListener) {
        this.listener = cancellableLocationListener;
    }

    @Override
    public final void run() {
        this.listener.mTimeoutRunnable = null;
        this.listener.onLocationChanged((Location) null);
    }
}
