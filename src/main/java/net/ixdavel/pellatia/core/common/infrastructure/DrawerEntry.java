/*
 * Contract for a component in a drawer: it receives the DrawerLayout and is told when the drawer
 * opens or closes.
 */
package net.ixdavel.pellatia.core.common.infrastructure;

import androidx.drawerlayout.widget.DrawerLayout;

public interface DrawerEntry {

	public void setDrawerLayout(DrawerLayout drawerLayout);

	public void onDrawerOpened();

	public void onDrawerClosed();
}
