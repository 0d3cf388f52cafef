/*
 * Stand-in for androidx.core.location.LocationManagerCompat: the served androidx.core keeps
 * CancellableLocationListener package-private, so this holds only the members that com.lorretec
 * calls.
 */
package androidx.core.location;

import android.location.Location;
import android.location.LocationListener;

import androidx.core.util.Consumer;

import com.lorretec.LocationConsumerTask;

import java.util.concurrent.Executor;

public final class LocationManagerCompat {
    // Delivers one location, or the null of a timeout, to a consumer on an executor.
    public static final class CancellableLocationListener implements LocationListener {
        private final Executor executor;
        private final Consumer<Location> consumer;
        private boolean delivered;
        public Runnable mTimeoutRunnable;

        public CancellableLocationListener(Executor executor, Consumer<Location> consumer) {
            this.executor = executor;
            this.consumer = consumer;
        }

        @Override
        public void onLocationChanged(Location location) {
            synchronized (this) {
                if (delivered) {
                    return;
                }
                delivered = true;
            }
            // Unlike androidx, this stub does not then cancel the timeout or remove the listener.
            executor.execute(new LocationConsumerTask(consumer, location));
        }
    }
}
