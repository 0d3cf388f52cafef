/*
 * Static helpers shared across the app. The central state is the static Application:
 * initApplication stores it and moves ActivityTracker's lifecycle callbacks onto it, and
 * getApplication returns it or recovers it by reflection on first use. The activity lookups and
 * launches read the tracker's activity list that those callbacks maintain. A cache of key and byte
 * rows is written and read through StorageManager's cache DAO, with serialize and readSerializable
 * converting objects to and from Java serialization bytes. The remaining helpers are standalone
 * conversions: Base64 and URL text, JSON lookup, dp-to-pixel rounding and view visibility.
 */
package com.lorretec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    public static boolean initialized = false;
    public static List<Field> reflectedFields;

    /**
     * Set by initApplication and returned by getApplication; the lint suppression covers holding a
     * Context in a static field.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Application application = null;

    /**
     * Returns "" for a null or empty json, an empty key, unparsable JSON or a missing key, so
     * callers cannot tell these cases from a stored empty string; parse and lookup errors are only
     * printed.
     */
    public static String getJsonString(String json, String key) {
        if (json == null || json.length() == 0 || key.length() == 0) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (key.length() != 0) {
                try {
                    return jsonObject.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Decodes Base64 text; the flag Base64.URL_SAFE (8) selects the URL-safe alphabet.
    // In the alphabet tables, -1 entries are skipped and -2 entries mark padding.
    public static byte[] decodeBase64(String str, int flags) {
        byte[] input = str.getBytes();
        int length = input.length;
        // Upper bound on output size, since every 4 input characters give at most 3 bytes; 8
        // characters reserve 6 bytes, and the array is trimmed to the bytes actually written at
        // the end.
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        int[] alphabet = (flags & Base64.URL_SAFE) == 0 ? Base64Alphabet.DECODE : Base64Alphabet.DECODE_URL_SAFE;
        int p = 0;
        // state counts the data characters taken in the current group of four (0 to 3); 4 means
        // one padding character followed two data characters, and 5 means padding is complete,
        // after which only skipped characters may follow.
        int state = 0;
        int value = 0;
        int op = 0;
        boolean valid = true;
        decode:
        while (p < length) {
            if (state == 0) {
                // fast path: four valid characters at a time
                while (p + 4 <= length) {
                    value = alphabet[input[p] & 0xff] << 18 | alphabet[input[p + 1] & 0xff] << 12
                            | alphabet[input[p + 2] & 0xff] << 6 | alphabet[input[p + 3] & 0xff];
                    // Any negative lookup keeps the sign bit through the shifts and ORs, so a
                    // skipped or padding character stops the fast path, and the slow path below
                    // re-reads that group one character at a time from p.
                    if (value < 0) {
                        break;
                    }
                    output[op + 2] = (byte) value;
                    output[op + 1] = (byte) (value >> 8);
                    output[op] = (byte) (value >> 16);
                    op += 3;
                    p += 4;
                }
                if (p >= length) {
                    break;
                }
            }
            // Slow path: one character per pass, with -1 characters ignored in every state.
            int d = alphabet[input[p++] & 0xff];
            switch (state) {
                case 0:
                    if (d >= 0) {
                        value = d;
                        state++;
                    } else if (d != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 1:
                    if (d >= 0) {
                        value = value << 6 | d;
                        state++;
                    } else if (d != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 2:
                    if (d >= 0) {
                        value = value << 6 | d;
                        state++;
                    } else if (d == -2) {
                        // Two data characters (12 bits) then padding: the top 8 bits form the
                        // single output byte.
                        output[op++] = (byte) (value >> 4);
                        state = 4;
                    } else if (d != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 3:
                    if (d >= 0) {
                        value = value << 6 | d;
                        output[op + 2] = (byte) value;
                        output[op + 1] = (byte) (value >> 8);
                        output[op] = (byte) (value >> 16);
                        op += 3;
                        state = 0;
                    } else if (d == -2) {
                        // Three data characters (18 bits) then padding: the top 16 bits form two
                        // output bytes.
                        output[op + 1] = (byte) (value >> 2);
                        output[op] = (byte) (value >> 10);
                        op += 2;
                        state = 5;
                    } else if (d != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 4:
                    if (d == -2) {
                        state++;
                    } else if (d != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 5:
                    if (d != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
            }
        }
        if (valid) {
            // Input ended mid-group: one leftover character, or a single padding character after
            // two data characters, is an error; two or three leftover data characters still yield
            // one or two bytes without padding.
            if (state == 1 || state == 4) {
                valid = false;
            } else if (state == 2) {
                output[op++] = (byte) (value >> 4);
            } else if (state == 3) {
                output[op++] = (byte) (value >> 10);
                output[op++] = (byte) (value >> 2);
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("bad base-64");
        }
        // For example, 8 characters ending in two padding characters give 3 bytes from the fast
        // path plus 1 from state 2, so 4 of the 6 reserved bytes are copied out.
        if (op != capacity) {
            byte[] trimmed = new byte[op];
            System.arraycopy(output, 0, trimmed, 0, op);
            output = trimmed;
        }
        return output;
    }

    /**
     * Adds a new cache row holding the serialized value; if serialization fails the row holds zero
     * bytes.
     */
    public static <T> void saveSerializable(String key, T value) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = key;
        cacheEntry.data = serialize(value);
        StorageManager.getInstance().getCacheDao().insert(cacheEntry);
    }

    /**
     * Uses the system display metrics and adds 0.5 before truncating in order to round; 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Matches the exact class, so instances of subclasses stay open; overridePendingTransition(0,
     * 0) suppresses the closing animation.
     */
    public static void finishActivity(@NonNull Class<? extends Activity> clazz) {
        for (Activity activity : ActivityList.getActivities()) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Returns the first activity in the tracker's list that ActivityList reports alive, or null
     * when none is.
     */
    public static Activity getTopActivity() {
        for (Activity activity : ActivityTracker.INSTANCE.getActivityList()) {
            if (ActivityList.isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * A null app is logged and ignored. The first non-null app is stored, gets the tracker's
     * lifecycle callbacks and queues one InitTask; a different later app clears the tracked
     * activities and takes the callbacks over from the old one; passing the same app again does
     * nothing.
     */
    public static void initApplication(Application app) {
        if (app == null) {
            Log.e("Utils", "app is null.");
            return;
        }
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            ThreadPools.getExecutor(-2).execute(new InitTask());
        } else {
            if (application.equals(app)) {
                return;
            }
            // Activities tracked under the previous Application are dropped before the callbacks
            // move.
            ActivityTracker.INSTANCE.activityList.clear();
            application.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            application = app;
            app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        }
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * Null views are ignored, and setVisibility is skipped when the view is already visible.
     */
    public static final void showView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the same row as saveSerializable but passes it to the DAO's update instead of insert.
     */
    public static <T> void replaceSerializable(String key, T value) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = key;
        cacheEntry.data = serialize(value);
        StorageManager.getInstance().getCacheDao().update(cacheEntry);
    }

    /**
     * Launches from the application context while the tracker reports the app in the background,
     * otherwise from the top activity, falling back to the application when no activity is alive.
     * Returns true whenever startActivity returns; exceptions from it propagate.
     */
    public static boolean startActivitySafely(@NonNull Intent intent) {
        Context context = ActivityTracker.INSTANCE.isBackground ? getApplication() : getTopActivity();
        if (context == null) {
            context = getApplication();
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Each entry is looked up by its key, then the entry passed in is written through the DAO's
     * update.
     */
    public static void updateEntries(List<CacheEntry> list) {
        for (CacheEntry entry : list) {
            CacheEntry stored = StorageManager.getInstance().getCacheDao().findByKey(entry.key);
            if (stored != null) {
                stored.data = entry.data;
            }
            StorageManager.getInstance().getCacheDao().update(entry);
        }
    }

    /**
     * Writes the object with Java serialization into memory; any failure, such as a value that is
     * not Serializable, is printed and yields an empty array instead of an exception.
     */
    public static <T> byte[] serialize(T object) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns every cache row, or null rather than an empty list when there are none.
     */
    public static Object getCachedList() {
        List<CacheEntry> entries = StorageManager.getInstance().getCacheDao().getAll();
        if (isEmpty(entries)) {
            return null;
        }
        return entries;
    }

    /**
     * Returns null when the key has no row, the row has no data, or deserialization fails; the
     * empty array a failed serialize stores fails here too, so it also reads back as null.
     */
    public static Object readSerializable(String key) {
        CacheEntry cacheEntry = StorageManager.getInstance().getCacheDao().findByKey(key);
        if (cacheEntry != null && cacheEntry.data != null) {
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            Object obj = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(cacheEntry.data);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                obj = objectInputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (byteArrayInputStream != null) {
                        byteArrayInputStream.close();
                    }
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return obj;
        }
        return null;
    }

    /**
     * Reports the full display width in pixels from getRealSize, or -1 when no WindowManager is
     * available.
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * Null views are ignored, and setVisibility is skipped when the view is already gone.
     */
    public static final void hideView(View view) {
        if (view != null && view.getVisibility() == View.GONE) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Removes at most one element, the first in iteration order that matches, through the
     * iterator, so the collection must support Iterator.remove; returns whether an element was
     * removed.
     */
    public static final <T> boolean removeFirstMatch(Collection<T> collection, Predicate<? super T, Boolean> predicate) {
        KotlinIntrinsics.checkNotNullParameter(collection, "<this>");
        KotlinIntrinsics.checkNotNullParameter(predicate, "predicate");
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (predicate.invoke(it.next())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored Application; otherwise it calls ActivityThread.getApplication by
     * reflection on the tracker's ActivityThread object and stores the result through
     * initApplication. If nothing is found, the field stays null and requireNonNull throws a
     * NullPointerException with "reflect failed.". The process name looked up afterwards only
     * feeds the log line.
     */
    public static Application getApplication() {
        String processName;
        if (application != null) {
            return application;
        }
        Application found = null;
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object activityThread = ActivityTracker.INSTANCE.getActivityThread();
            if (activityThread != null) {
                Object app = cls.getMethod("getApplication").invoke(activityThread);
                if (app != null) {
                    found = (Application) app;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initApplication(found);
        Objects.requireNonNull(application, "reflect failed.");
        StringBuilder sb = new StringBuilder();
        try {
            // First source of the process name; trim() also drops the trailing NUL separators,
            // since they sort below the space character.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/proc/" + Process.myPid() + "/cmdline")));
            processName = bufferedReader.readLine().trim();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            processName = "";
        }
        // Second source: the running process entry whose pid matches this process.
        if (TextUtils.isEmpty(processName)) {
            processName = "";
            try {
                // application is set by this point, so getApplication returns at once instead of
                // reflecting again.
                ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                        int myPid = Process.myPid();
                        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ActivityManager.RunningAppProcessInfo process = it.next();
                            if (process.pid == myPid && process.processName != null) {
                                processName = process.processName;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Last source: the ActivityThread reached through the application's fields is asked for
        // its process name; on failure the name stays empty.
        if (TextUtils.isEmpty(processName)) {
            String reflectedName = "";
            try {
                Field loadedApkField = getApplication().getClass().getField("mLoadedApk");
                loadedApkField.setAccessible(true);
                Object loadedApk = loadedApkField.get(getApplication());
                Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                activityThreadField.setAccessible(true);
                Object activityThread = activityThreadField.get(loadedApk);
                reflectedName = (String) activityThread.getClass().getDeclaredMethod("getProcessName").invoke(activityThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
            processName = reflectedName;
        }
        sb.append(processName);
        sb.append(" reflect app success.");
        Log.i("Utils", sb.toString());
        return application;
    }

    /**
     * Returns "" for null or empty input; "a b+c" encodes to "a+b%2Bc" and then becomes
     * "a%20b%2Bc". UTF-8 support is required of every Java platform, so the AssertionError is not
     * reached.
     */
    public static String urlEncode(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            // A space becomes "%20", not "+", since urlDecode keeps a literal "+".
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    // Stray '%' and literal '+' are escaped first so they survive decoding unchanged.
    public static String urlDecode(String str) {
        // Null or empty input gives "". For example, "5%+x" becomes "5%25%2Bx" before decoding and
        // decodes back to "5%+x", while "a%20b" still decodes to "a b".
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            return URLDecoder.decode(str.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
