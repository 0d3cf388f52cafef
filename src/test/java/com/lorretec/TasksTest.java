/*
 * Robolectric tests that each small task or adapter forwards its call to the right target:
 * recreating an activity, calling the media3 event listener, delivering a location or a timeout,
 * signalling shared elements, and setting menu item text. Recording proxies stand in for listener
 * interfaces, so each assertion compares method names and arguments in the order they were called.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.location.LocationManagerCompat;
import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    public static class CountingActivity extends Activity {
        /**
         * Static, so each test resets it before counting onCreate calls.
         */
        static int created;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            created++;
        }
    }

    @Test
    public void activityRecreateTaskRecreatesOnlyALiveActivity() {
        CountingActivity.created = 0;
        Activity live = Robolectric.buildActivity(CountingActivity.class).setup().get();
        // Recreation is posted to the main looper, so the looper must run before counting; the
        // first build plus the recreation give 2.
        new ActivityRecreateTask(live).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CountingActivity.created);

        Activity finishing = Robolectric.buildActivity(CountingActivity.class).setup().get();
        finishing.finish();
        // A finishing activity is not recreated, so only its own build counts, giving 3.
        new ActivityRecreateTask(finishing).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, CountingActivity.created);
    }

    // A proxy of the interface that records each call's method name and arguments, and returns itself.
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<List<Object>> calls) {
        // Returning the proxy lets methods that return their receiver, like menu item setters,
        // hand the recorder back.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>(Arrays.asList(args));
            call.add(0, method.getName());
            calls.add(call);
            return proxy;
        });
    }

    @Test
    public void mediaTasksCallTheEventListener() {
        List<List<Object>> calls = new ArrayList<>();
        // The recorder is the listener held by MediaSourceList, and ForwardingEventListener points
        // back at that list, so each task's call should arrive in calls.
        MediaSourceList mediaSourceList = new MediaSourceList(recorder(MediaSourceList.EventListener.class, calls));
        MediaSourceList.ForwardingEventListener forwarding = new MediaSourceList.ForwardingEventListener(mediaSourceList);
        MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId();
        // The pair gives the window index 3 and the period id that each listener call should
        // carry.
        Pair<Integer, MediaSource.MediaPeriodId> pair = Pair.create(3, id);
        LoadEventInfo info = new LoadEventInfo();
        MediaLoadData data = new MediaLoadData();
        Exception error = new Exception("drm");

        new LoadStartedTask(forwarding, pair, info, data).run();
        new DrmSessionAcquiredTask(forwarding, pair, 4).run();
        new DrmSessionErrorTask(forwarding, pair, error).run();
        new DrmKeysRemovedTask(forwarding, pair).run();

        assertEquals(Arrays.asList(
                Arrays.asList("onLoadStarted", 3, id, info, data),
                Arrays.asList("onDrmSessionAcquired", 3, id, 4),
                Arrays.asList("onDrmSessionManagerError", 3, id, error),
                Arrays.asList("onDrmKeysRemoved", 3, id)), calls);
    }

    @Test
    public void locationTasksDeliverTheLocationOrTheTimeout() {
        List<Location> received = new ArrayList<>();
        Location location = new Location("gps");
        // The consumer task should pass the same Location object to the consumer once.
        new LocationConsumerTask(received::add, location).run();
        assertEquals(1, received.size());
        assertSame(location, received.get(0));

        received.clear();
        // Runnable::run as the executor makes delivery synchronous, so it can be checked right
        // after run().
        LocationManagerCompat.CancellableLocationListener listener =
                new LocationManagerCompat.CancellableLocationListener(Runnable::run, received::add);
        // Setting a runnable first makes it visible that the timeout task clears it.
        listener.mTimeoutRunnable = () -> { };
        new LocationTimeoutTask(listener).run();
        assertNull(listener.mTimeoutRunnable);
        assertEquals(1, received.size());
        // A timeout delivers null as the location.
        assertNull(received.get(0));
    }

    @Test
    public void sharedElementsReadyAdapterReachesThePlatformListener() {
        int[] ready = new int[1];
        // The adapter should reach the wrapped callback once.
        new SharedElementsReadyAdapter(() -> ready[0]++).onSharedElementsReady();
        assertEquals(1, ready[0]);
    }

    @Test
    public void supportMenuItemKtSetsTheTextOnTheItem() {
        List<List<Object>> calls = new ArrayList<>();
        SupportMenuItem item = recorder(SupportMenuItem.class, calls);
        // Each helper should return the item it was given after calling the matching setter with
        // the text.
        assertSame(item, SupportMenuItemKt.setContentDescription(item, "description"));
        assertSame(item, SupportMenuItemKt.setTooltipText(item, "tooltip"));
        assertEquals(Arrays.asList(Arrays.asList("setContentDescription", "description"),
                Arrays.asList("setTooltipText", "tooltip")), calls);
    }
}
