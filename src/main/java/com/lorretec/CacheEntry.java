package com.lorretec;

/**
 * One row of the object cache: a key and the serialized object.
 */
public final class CacheEntry {
    public String key;
    /**
     * Whatever AppUtils.serialize gives; the tests show an empty array for an object it cannot
     * serialize.
     */
    public byte[] data;
}
