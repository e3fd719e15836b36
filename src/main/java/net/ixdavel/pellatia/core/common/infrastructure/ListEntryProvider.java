package net.ixdavel.pellatia.core.common.infrastructure;

import net.ixdavel.pellatia.android.base.ui.ListEntry;

/**
 * Interface that can be used to enable list entries to inform the parent app that they have been selected. This way
 * list entries can transmit data to the containing activity that can be used in further steps.
 */
@Deprecated
public interface ListEntryProvider {
	/**
	 * Is called to report the selected list entry back as soon as an item has been selected.
	 * @return Returns true if the event has been consumed, else false.
	 * */
	boolean onListEntryClick(ListEntry selectedEntry);
}
