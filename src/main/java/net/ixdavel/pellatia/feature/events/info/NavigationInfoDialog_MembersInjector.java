/*
 * Fills NavigationInfoDialog's Handler and named ScheduledExecutorService fields from Dagger
 * providers. injectMembers calls get on each provider once per call, handler first, and hands the
 * values to static helpers. The helpers write the dialog's fields directly, so those fields must
 * stay non-private.
 */
package net.ixdavel.pellatia.feature.events.info;

import android.os.Handler;

import dagger.MembersInjector;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationInfoDialog_MembersInjector implements MembersInjector<NavigationInfoDialog> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ScheduledExecutorService> scheduledExecutorServiceProvider;

  public NavigationInfoDialog_MembersInjector(Provider<Handler> handlerProvider,
      Provider<ScheduledExecutorService> scheduledExecutorServiceProvider) {
    this.handlerProvider = handlerProvider;
    this.scheduledExecutorServiceProvider = scheduledExecutorServiceProvider;
  }

  public static MembersInjector<NavigationInfoDialog> create(Provider<Handler> handlerProvider,
      Provider<ScheduledExecutorService> scheduledExecutorServiceProvider) {
    return new NavigationInfoDialog_MembersInjector(handlerProvider, scheduledExecutorServiceProvider);
  }

  @Override
  public void injectMembers(NavigationInfoDialog instance) {
    // Whether get returns a shared instance depends on how the binding is scoped.
    injectHandler(instance, handlerProvider.get());
    injectScheduledExecutorService(instance, scheduledExecutorServiceProvider.get());
  }

  public static void injectHandler(NavigationInfoDialog instance, Handler handler) {
    instance.handler = handler;
  }

  // The qualifier matches the field's @Named annotation, so the executor comes from that binding.
  @Named("DefaultScheduledExecutorService")
  public static void injectScheduledExecutorService(NavigationInfoDialog instance,
      ScheduledExecutorService scheduledExecutorService) {
    instance.scheduledExecutorService = scheduledExecutorService;
  }
}
