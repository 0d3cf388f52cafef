package com.lorretec;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Runnable that hands one captured location to a consumer on whatever executor runs it.
 */
public final class LocationConsumerTask implements Runnable {

    public final Consumer<Location> consumer;

    public final Location location;

    public LocationConsumerTask(Consumer<Location> consumer, Location location) {
        this.consumer = consumer;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Consumer<Location> consumer = this.consumer;
        Location location = this.location;
        WeakHashMap<LocationManagerCompat.LocationListenerKey, WeakReference<LocationManagerCompat.LocationListenerTransport>> weakHashMap = LocationManagerCompat.sLocationListeners;
        // The location is delivered exactly as it was captured.
        consumer.accept(location);
    }
}
