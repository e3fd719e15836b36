/*
 * Dagger-generated injector that fills NavigationInfoDialog's two @Inject fields. The constructor,
 * or the create factory, stores one Provider for each field. injectMembers then asks each provider
 * for a value and passes it to a static setter, which writes the public field directly. The
 * field's @Named qualifier selects the DefaultScheduledExecutorService binding, and the setter
 * repeats that qualifier as metadata.
 */
package net.ixdavel.pellatia.events.info;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Named;
import javax.inject.Provider;

@QualifierMetadata({"javax.inject.Named"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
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
    // Assigns the handler first, then the executor. Each get() call asks the provider again, and
    // the provider's scoping decides whether instances are shared.
    injectHandler(instance, handlerProvider.get());
    injectScheduledExecutorService(instance, scheduledExecutorServiceProvider.get());
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.events.info.NavigationInfoDialog.handler")
  public static void injectHandler(NavigationInfoDialog instance, Handler handler) {
    instance.handler = handler;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.events.info.NavigationInfoDialog.scheduledExecutorService")
  @Named("DefaultScheduledExecutorService")
  public static void injectScheduledExecutorService(NavigationInfoDialog instance,
      ScheduledExecutorService scheduledExecutorService) {
    instance.scheduledExecutorService = scheduledExecutorService;
  }
}
