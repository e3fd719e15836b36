/*
 * Callback receiving the ListEntry the user selected from a list.
 */
package net.ixdavel.pellatia.core.common.ui.fragment;

import net.ixdavel.pellatia.android.base.ui.ListEntry;

@Deprecated
public interface OnListEntryClickListener {

    void onListEntrySelected(ListEntry listEntry);
}
