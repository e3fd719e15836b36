/*
 * Contract for a tab: a selection callback, an int array of icons and a title resolved through a
 * Context.
 */
package net.ixdavel.pellatia.core.common.infrastructure;

import android.content.Context;

public interface ITabEntry {
	void onTabSelected();

	int[] getIcon();

	String getTitle(Context context);
}
