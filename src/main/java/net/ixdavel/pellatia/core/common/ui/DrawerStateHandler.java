/*
 * Lets callers open and close a drawer through two calls.
 */
package net.ixdavel.pellatia.core.common.ui;

public interface DrawerStateHandler {

    void closeDrawer();

    void openDrawer();
}
