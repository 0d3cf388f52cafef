/*
 * Throws a NullPointerException naming the parameter when a required value is null.
 */
package com.lorretec;

public final class KotlinIntrinsics {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
