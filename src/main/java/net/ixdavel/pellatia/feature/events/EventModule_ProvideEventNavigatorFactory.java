/*
 * Supplies the StackNavigator over EventNavigationTarget from EventModule.INSTANCE, taking no
 * inputs and using one shared factory object.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;

public final class EventModule_ProvideEventNavigatorFactory implements Factory<StackNavigator<EventNavigationTarget>> {
  @Override
  public StackNavigator<EventNavigationTarget> get() {
    return provideEventNavigator();
  }

  /**
   * Always returns the same factory. The holder class is initialised on first access, and the JVM
   * does that once, even with concurrent callers.
   */
  public static EventModule_ProvideEventNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StackNavigator<EventNavigationTarget> provideEventNavigator() {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.provideEventNavigator());
  }

  private static final class InstanceHolder {
    static final EventModule_ProvideEventNavigatorFactory INSTANCE = new EventModule_ProvideEventNavigatorFactory();
  }
}
