/*
 * Hands one stored Location to a Consumer when run, so a single location delivery can be passed
 * wherever a Runnable is accepted.
 */
package com.lorretec;

import android.location.Location;

import androidx.core.util.Consumer;

public final class LocationConsumerTask implements Runnable {

    public final Consumer<Location> consumer;

    public final Location location;

    public LocationConsumerTask(Consumer<Location> consumer, Location location) {
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run() {
        this.consumer.accept(this.location);
    }
}
