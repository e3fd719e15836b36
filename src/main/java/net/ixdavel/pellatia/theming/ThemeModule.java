/*
 * Provides one StyleProvider per singleton scope. Its dark flag is asked of the AppThemeHandler on
 * every call, and its light and dark styles are fixed Android style resources.
 */
package net.ixdavel.pellatia.theming;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.style.StyleProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;

@dagger.Module
public class ThemeModule {

  @Provides
  @Singleton
  StyleProvider provideThemeProvider(AppThemeHandler appThemeHandler) {
    return new StyleProvider() {

      @Override
      public boolean getDarkStyleActive() {
        return appThemeHandler.isDarkThemeActive();
      }

      @Override
      public int getLightStyle() {
        return R.style.AppTheme_Day_Navigation;
      }

      @Override
      public int getDarkStyle() {
        return R.style.AppTheme_Night_Navigation;
      }
    };
  }
}
