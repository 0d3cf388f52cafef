/*
 * Static helpers that set a menu item's content description or tooltip text through
 * SupportMenuItem and return the MenuItem that call yields, so further setters can be chained.
 */
package com.lorretec;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class SupportMenuItemKt {
    @NonNull
    public static MenuItem setContentDescription(@Nullable SupportMenuItem supportMenuItem, CharSequence contentDescription) {
        return supportMenuItem.setContentDescription(contentDescription);
    }

    @NonNull
    public static MenuItem setTooltipText(@Nullable SupportMenuItem supportMenuItem, CharSequence tooltipText) {
        return supportMenuItem.setTooltipText(tooltipText);
    }
}
