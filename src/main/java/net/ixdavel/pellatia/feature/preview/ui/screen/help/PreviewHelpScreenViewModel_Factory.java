/*
 * Supplies PreviewHelpScreenViewModel instances whose only dependency is a stack navigator over
 * PreviewNavigationTarget. get() resolves the stored provider and passes the navigator to
 * newInstance, which constructs the view model.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.help;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget;

public final class PreviewHelpScreenViewModel_Factory implements Factory<PreviewHelpScreenViewModel> {
  private final Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider;

  public PreviewHelpScreenViewModel_Factory(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PreviewHelpScreenViewModel get() {
    // The provider is queried on every call and newInstance always constructs anew, so repeated
    // get() calls yield separate view models.
    return newInstance(navigatorProvider.get());
  }

  public static PreviewHelpScreenViewModel_Factory create(
      Provider<StackNavigator<PreviewNavigationTarget>> navigatorProvider) {
    return new PreviewHelpScreenViewModel_Factory(navigatorProvider);
  }

  public static PreviewHelpScreenViewModel newInstance(
      StackNavigator<PreviewNavigationTarget> navigator) {
    return new PreviewHelpScreenViewModel(navigator);
  }
}
