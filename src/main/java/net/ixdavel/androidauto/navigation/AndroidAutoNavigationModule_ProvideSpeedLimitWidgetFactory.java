/*
 * Gives Dagger the SpeedLimitWidget from AndroidAutoNavigationModule.provideSpeedLimitWidget. The
 * module method takes no arguments, and this factory calls it on every get() without keeping the
 * result.
 */
package net.ixdavel.androidauto.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.androidauto.navigation.speed.SpeedLimitWidget;

public final class AndroidAutoNavigationModule_ProvideSpeedLimitWidgetFactory implements Factory<SpeedLimitWidget> {
  private final AndroidAutoNavigationModule module;

  public AndroidAutoNavigationModule_ProvideSpeedLimitWidgetFactory(
      AndroidAutoNavigationModule module) {
    this.module = module;
  }

  @Override
  public SpeedLimitWidget get() {
    return provideSpeedLimitWidget(module);
  }

  public static AndroidAutoNavigationModule_ProvideSpeedLimitWidgetFactory create(
      AndroidAutoNavigationModule module) {
    return new AndroidAutoNavigationModule_ProvideSpeedLimitWidgetFactory(module);
  }

  public static SpeedLimitWidget provideSpeedLimitWidget(AndroidAutoNavigationModule instance) {
    // checkNotNullFromProvides turns a null widget from the module into a NullPointerException at
    // the point of the call.
    return Preconditions.checkNotNullFromProvides(instance.provideSpeedLimitWidget());
  }
}
