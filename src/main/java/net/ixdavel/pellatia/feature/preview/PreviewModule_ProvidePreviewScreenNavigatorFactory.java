/*
 * Provides the preview screen's StackNavigator, typed to PreviewNavigationTarget, by forwarding to
 * PreviewModule.INSTANCE and rejecting a null result.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreviewModule_ProvidePreviewScreenNavigatorFactory implements Factory<StackNavigator<PreviewNavigationTarget>> {
  // Instance entry point used by Dagger; it only forwards to the static method.
  @Override
  public StackNavigator<PreviewNavigationTarget> get() {
    return providePreviewScreenNavigator();
  }

  // Returns the single lazily created factory.
  public static PreviewModule_ProvidePreviewScreenNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Callable without a factory instance; the navigator's lifetime depends on what the module
  // method returns.
  public static StackNavigator<PreviewNavigationTarget> providePreviewScreenNavigator() {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.providePreviewScreenNavigator());
  }

  // The singleton is created on first access through create().
  private static final class InstanceHolder {
    static final PreviewModule_ProvidePreviewScreenNavigatorFactory INSTANCE = new PreviewModule_ProvidePreviewScreenNavigatorFactory();
  }
}
