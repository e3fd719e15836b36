/*
 * Deprecated contract for supplying a Drawable icon for a ListEntry.
 */
package net.ixdavel.pellatia.core.common.formatter.listentry.infrastructure;

import android.graphics.drawable.Drawable;

import net.ixdavel.pellatia.android.base.ui.ListEntry;

@Deprecated
public interface IconListEntryFormatter {

    Drawable getIcon(ListEntry entry);
}
