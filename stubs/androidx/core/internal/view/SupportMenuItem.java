/*
 * Stand-in for androidx.core.internal.view.SupportMenuItem (androidx.core is served only as an
 * .aar): a platform MenuItem.
 */
package androidx.core.internal.view;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
