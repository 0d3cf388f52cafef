/*
 * Stand-in for androidx.core.util.Consumer (androidx.core is served only as an .aar).
 */
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
