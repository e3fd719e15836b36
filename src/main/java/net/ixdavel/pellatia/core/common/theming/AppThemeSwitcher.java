/*
 * Switch control, enabled or disabled, that passes each chosen AppTheme to its listener.
 */
package net.ixdavel.pellatia.core.common.theming;

public interface AppThemeSwitcher {

    void setSwitchListener(SwitchListener switchListener);

    void disable();

    void enable();

    interface SwitchListener {
        void applyAppTheme(AppThemeHandler.AppTheme newAppTheme);
    }
}
