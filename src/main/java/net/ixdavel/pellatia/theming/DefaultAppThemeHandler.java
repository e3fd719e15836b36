/*
 * Keeps the app's applied theme in line with the user's theme setting. The applied theme is stored
 * as an int under saved_app_theme, and the user's choice is stored under the settings key. When
 * the choice is AUTO the AppThemeSwitcher is enabled; otherwise the switcher is disabled and the
 * stored theme is set directly. Changing the stored theme asks the RecreationHandler, if one is
 * set, to recreate. The constructor registers this object as the switcher's listener and with
 * PreferenceManager.
 */
package net.ixdavel.pellatia.theming;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeSwitcher;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.persistence.PreferenceProvider;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class DefaultAppThemeHandler implements AppThemeHandler,
    AppThemeSwitcher.SwitchListener,
    PreferenceProvider.OnPellatiaPreferenceChangeListener {

  private final ContextProvider contextProvider;
  private final AppThemeSwitcher appThemeSwitcher;

  private RecreationHandler recreationHandler;
  private boolean darkModeActive;

  public DefaultAppThemeHandler(ContextProvider contextProvider, AppThemeSwitcher appThemeSwitcher) {
    this.contextProvider = contextProvider;
    this.appThemeSwitcher = appThemeSwitcher;
    this.appThemeSwitcher.setSwitchListener(this);
    PreferenceManager.registerOnPellatiaPreferenceChangeListener(this);
  }

  @Override
  public void applyAppTheme(AppTheme appTheme) {
    if (isAppThemeSwitchNeeded(appTheme)) {
      switchAppTheme(appTheme);
    }
  }

  private void switchAppTheme(AppTheme appTheme) {
    PreferenceManager.storeInt("saved_app_theme", appTheme.toInt());
    if (recreationHandler != null) {
      recreationHandler.recreate();
    }
  }

  private boolean isAppThemeSwitchNeeded(AppTheme newAppTheme) {
    AppTheme currentAppTheme = getAppTheme();

    final boolean recreationPossible = recreationHandler != null && recreationHandler.isRecreationValid();

    // A switch from applyAppTheme happens only when the theme differs and a recreation handler
    // exists that reports recreation as valid. For example, with DARK stored, LIGHT requested and
    // no handler set, this gives false and nothing is stored.
    return (newAppTheme != currentAppTheme) && (recreationPossible);
  }

  private AppTheme getAppTheme() {
    int intTheme = PreferenceManager.getInt("saved_app_theme");
    return AppTheme.fromInt(intTheme);
  }

  private AppTheme getAppThemeSettings() {
    int intTheme = PreferenceManager.getInt(R.string.key_settings_app_theme_selection);
    return AppTheme.fromInt(intTheme);
  }

  @Override
  public void onPreferenceChanged(String key) {
    if (StringUtils.equals(key, ResourceUtils.getString(contextProvider.getApplicationContext(), R.string.key_settings_app_theme_selection))) {
      int value = PreferenceManager.getInt(key);
      AppTheme newValue = AppTheme.fromInt(value);
      // The setting is read again here rather than reusing newValue. For any choice other than
      // AUTO, the theme is applied at once, without the recreation-valid check that applyAppTheme
      // uses.
      if (getAppThemeSettings() == AppTheme.AUTO) {
        appThemeSwitcher.enable();
      } else {
        appThemeSwitcher.disable();
        handleAppThemeSwitching(newValue);
      }
    }
  }

  private void handleAppThemeSwitching(AppTheme newAppTheme) {
    AppTheme currentAppTheme = getAppTheme();
    if (currentAppTheme != newAppTheme) {
      switchAppTheme(newAppTheme);
    }
  }

  @Override
  public void setRecreationHandler(RecreationHandler recreationHandler) {
    this.recreationHandler = recreationHandler;
  }

  @Override
  public void onResume() {
    darkModeActive = isDarkThemeActive();
    if (getAppThemeSettings() == AppTheme.AUTO) {
      appThemeSwitcher.enable();
    } else {
      appThemeSwitcher.disable();
    }
  }

  @Override
  public void onPause() {
    // The switcher stays off while paused, and onResume enables it again only if the setting is
    // AUTO.
    appThemeSwitcher.disable();
  }

  @Override
  public boolean isDarkThemeActive() {
    try {
      // Any exception from reading or converting the stored value makes this report a light theme
      // instead of propagating.
      return getAppTheme() == AppTheme.DARK;
    } catch (Exception e) {
      return false;
    }
  }
}
