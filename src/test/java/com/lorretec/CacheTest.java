/*
 * Robolectric tests of the object cache behind AppUtils: saving, reading, replacing and
 * batch-updating serialized objects under keys, and reading missing or unserializable ones as
 * null.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Before
    public void setUp() {
        // The cache database is opened for the application that AppUtils holds, so it has to be
        // set first.
        AppUtils.initApplication(RuntimeEnvironment.getApplication());
    }

    private static CacheEntry entry(String key, Object value) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = key;
        // Builds a row the way the cache stores it, with the value serialized to bytes.
        cacheEntry.data = AppUtils.serialize(value);
        return cacheEntry;
    }

    @Test
    public void keepsSerializableObjectsUnderKeys() {
        // An empty cache is expected to give null here, not an empty list.
        assertNull(AppUtils.getCachedList());
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("one", 1);
        AppUtils.saveSerializable("list", list);
        AppUtils.saveSerializable("map", map);
        assertEquals(list, AppUtils.readSerializable("list"));
        assertEquals(map, AppUtils.readSerializable("map"));

        AppUtils.replaceSerializable("list", "replaced");
        assertEquals("replaced", AppUtils.readSerializable("list"));
        // Replacing only changes an existing key; it does not create one, so "never" still reads
        // null.
        AppUtils.replaceSerializable("never", "stored");
        assertNull(AppUtils.readSerializable("never"));

        // The batch update rewrites the data of both existing rows, so the row count stays at two.
        AppUtils.updateEntries(Arrays.asList(entry("list", 1), entry("map", 2)));
        assertEquals(1, AppUtils.readSerializable("list"));
        assertEquals(2, AppUtils.readSerializable("map"));
        assertEquals(2, ((List<?>) AppUtils.getCachedList()).size());
    }

    @Test
    public void missingOrUnserializableObjectsReadAsNull() {
        assertNull(AppUtils.readSerializable("missing"));
        // A plain Object is not Serializable; the test expects an empty byte array to be stored
        // and a read to give null.
        AppUtils.saveSerializable("object", new Object());
        List<?> entries = (List<?>) AppUtils.getCachedList();
        assertEquals(0, ((CacheEntry) entries.get(0)).data.length);
        assertNull(AppUtils.readSerializable("object"));
    }
}
