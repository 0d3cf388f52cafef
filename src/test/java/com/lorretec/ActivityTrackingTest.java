/*
 * Robolectric tests of the activity tracking around AppUtils: how the tracker is registered, how
 * the application is found, and how the top activity, finishing and starting activities follow the
 * tracked list. The tracker and the AppUtils fields are static and outlive each test, so setUp
 * initializes again and tearDown closes every controller this test opened.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackingTest {

    public static class First extends Activity {
    }

    /**
     * Subclassing First lets a test check that finishing by class matches the exact class, not
     * subclasses.
     */
    public static class Second extends First {
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppUtils.initApplication(app);
    }

    // Stops the test's activities, so that the tracker's started count does not leak into the next test.
    @After
    public void tearDown() {
        // Closing in reverse closes the newest activity first.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            controller.close();
        }
    }

    private <T extends Activity> T start(Class<T> cls) {
        // setup() drives create, start and resume, so the tracker counts the activity as started
        // and moves it to the front.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static int registrations(Application application) {
        // Reads the Application's callback list by reflection and counts how often the tracker's
        // single instance is in it.
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        return Collections.frequency(callbacks, ActivityTracker.INSTANCE);
    }

    // Back to the state before any initApplication.
    private void forgetApplication() {
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        AppUtils.application = null;
    }

    @Test
    public void initApplicationRegistersTheTrackerOnce() throws Exception {
        // Clears the registration, the application, the init flag and the list, so the next
        // initApplication runs as the first one.
        forgetApplication();
        AppUtils.initialized = false;
        ActivityTracker.INSTANCE.activityList.clear();
        AppUtils.initApplication(app);
        // A second call with the same application must not register the tracker again.
        AppUtils.initApplication(app);
        assertEquals(1, registrations(app));
        // The init task runs off this thread, so this polls up to 100 times at 20 ms, about two
        // seconds, for the flag.
        for (int i = 0; i < 100 && !AppUtils.initialized; i++) {
            Thread.sleep(20);
        }
        assertTrue(AppUtils.initialized);

        Activity activity = start(First.class);
        assertEquals(Collections.singletonList(activity), ActivityList.getActivities());

        // Switching to another application should move the registration over and empty the tracked
        // list.
        Application other = new Application();
        AppUtils.initApplication(other);
        assertSame(other, AppUtils.getApplication());
        assertEquals(0, registrations(app));
        assertEquals(1, registrations(other));
        assertTrue(ActivityList.getActivities().isEmpty());
    }

    @Test
    public void getApplicationFindsTheAppThroughActivityThread() {
        forgetApplication();
        // With no application set, getApplication is expected to find the test app and register
        // the tracker.
        assertSame(app, AppUtils.getApplication());
        assertEquals(1, registrations(app));
    }

    @Test
    public void getTopActivityGivesTheNewestLiveOne() {
        Activity older = start(First.class);
        Activity newer = start(First.class);
        assertSame(newer, AppUtils.getTopActivity());
        // finish() marks the activity finishing, so the top-activity lookup skips it and the older
        // activity is next; with both finished the result is null.
        newer.finish();
        assertSame(older, AppUtils.getTopActivity());
        older.finish();
        assertNull(AppUtils.getTopActivity());
    }

    @Test
    public void finishActivityFinishesOnlyTheExactClass() {
        Activity first = start(First.class);
        Activity second = start(Second.class);
        Activity another = start(First.class);
        // Finishing by First.class finishes both First instances but not the Second one.
        AppUtils.finishActivity(First.class);
        assertTrue(first.isFinishing());
        assertTrue(another.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void startActivitySafelyUsesTheForegroundActivity() {
        Activity activity = start(First.class);
        Intent intent = new Intent(app, Second.class);
        assertTrue(AppUtils.startActivitySafely(intent));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertSame(intent, started);
        // A foreground activity can start the intent as is, so the new-task flag stays unset.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void startActivitySafelyUsesTheApplicationInTheBackground() {
        start(First.class);
        // Pausing and stopping the only activity brings the started count to zero and sets
        // isBackground.
        controllers.get(0).pause().stop();
        assertTrue(ActivityTracker.INSTANCE.isBackground);
        Intent intent = new Intent(app, Second.class);
        assertTrue(AppUtils.startActivitySafely(intent));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertSame(intent, started);
        // Without a foreground activity the application starts the intent, and that needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
