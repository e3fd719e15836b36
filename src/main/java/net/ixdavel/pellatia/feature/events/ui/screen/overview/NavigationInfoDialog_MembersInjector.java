/*
 * Sets the handler and scheduledExecutorService fields on a NavigationInfoDialog after it has been
 * created. injectMembers fetches one value from each stored Provider and assigns it through static
 * helpers, handler first, then the executor. The fields are written directly, so they must remain
 * accessible from this package.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.overview;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Named;

public final class NavigationInfoDialog_MembersInjector
    implements MembersInjector<NavigationInfoDialog> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ScheduledExecutorService> scheduledExecutorServiceProvider;

  public NavigationInfoDialog_MembersInjector(Provider<Handler> handlerProvider,
      Provider<ScheduledExecutorService> scheduledExecutorServiceProvider) {
    this.handlerProvider = handlerProvider;
    this.scheduledExecutorServiceProvider = scheduledExecutorServiceProvider;
  }

  public static MembersInjector<NavigationInfoDialog> create(
      Provider<Handler> handlerProvider,
      Provider<ScheduledExecutorService> scheduledExecutorServiceProvider) {
    return new NavigationInfoDialog_MembersInjector(handlerProvider, scheduledExecutorServiceProvider);
  }

  @Override
  public void injectMembers(NavigationInfoDialog instance) {
    injectHandler(instance, handlerProvider.get());
    injectScheduledExecutorService(instance, scheduledExecutorServiceProvider.get());
  }

  /**
   * Overwrites any handler already present, and no null check is made on the value passed in.
   */
  public static void injectHandler(NavigationInfoDialog instance, Handler handler) {
    instance.handler = handler;
  }

  /**
   * The Named qualifier marks this member as taking the DefaultScheduledExecutorService binding
   * rather than an unqualified executor.
   */
  @Named("DefaultScheduledExecutorService")
  public static void injectScheduledExecutorService(NavigationInfoDialog instance,
      ScheduledExecutorService scheduledExecutorService) {
    instance.scheduledExecutorService = scheduledExecutorService;
  }
}
