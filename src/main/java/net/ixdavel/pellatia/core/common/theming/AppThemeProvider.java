/*
 * Reports whether the dark app theme is currently in effect.
 */
package net.ixdavel.pellatia.core.common.theming;

public interface AppThemeProvider {

    boolean isDarkThemeActive();
}
