/*
 * A single-method function from a T to an R, usable as a lambda.
 */
package com.lorretec;

public interface Predicate<T, R> {
    R invoke(T t);
}
