/*
 * Supplies a GeoCodingWorkflowInterceptor to Dagger by resolving three dependencies from their
 * providers and handing them to MapActivityModule.provideGeoCodingWorkflowInterceptor.
 * Construction only stores the module and the providers, and nothing is resolved until get() runs.
 * Each get() therefore pulls whatever the providers yield at that moment and asks the module
 * again, since this class caches nothing.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.feature.contacts.location.ContactsGeoCoder;

public final class MapActivityModule_ProvideGeoCodingWorkflowInterceptorFactory implements Factory<GeoCodingWorkflowInterceptor> {
  private final MapActivityModule module;

  private final Provider<CurrentActivityProvider> currentActivityProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ContactsGeoCoder> contactsGeoCoderProvider;

  /**
   * Stores the references without null checks, so a null module or provider fails only later, when
   * get() reaches it.
   */
  public MapActivityModule_ProvideGeoCodingWorkflowInterceptorFactory(MapActivityModule module,
      Provider<CurrentActivityProvider> currentActivityProvider, Provider<Executor> executorProvider,
      Provider<ContactsGeoCoder> contactsGeoCoderProvider) {
    this.module = module;
    this.currentActivityProvider = currentActivityProvider;
    this.executorProvider = executorProvider;
    this.contactsGeoCoderProvider = contactsGeoCoderProvider;
  }

  /**
   * Java evaluates arguments left to right, so the activity provider is resolved before the
   * executor and the executor before the geocoder; if one provider throws, the later ones are not
   * asked.
   */
  @Override
  public GeoCodingWorkflowInterceptor get() {
    return provideGeoCodingWorkflowInterceptor(module, currentActivityProvider.get(), executorProvider.get(), contactsGeoCoderProvider.get());
  }

  /**
   * Static factory whose argument order matches the constructor's.
   */
  public static MapActivityModule_ProvideGeoCodingWorkflowInterceptorFactory create(
      MapActivityModule module, Provider<CurrentActivityProvider> currentActivityProvider,
      Provider<Executor> executorProvider, Provider<ContactsGeoCoder> contactsGeoCoderProvider) {
    return new MapActivityModule_ProvideGeoCodingWorkflowInterceptorFactory(module, currentActivityProvider, executorProvider, contactsGeoCoderProvider);
  }

  /**
   * Lets a caller that already holds the three instances skip the Provider layer. A null from the
   * module method becomes a NullPointerException here rather than a null binding.
   */
  public static GeoCodingWorkflowInterceptor provideGeoCodingWorkflowInterceptor(
      MapActivityModule instance, CurrentActivityProvider currentActivityProvider,
      Executor executor, ContactsGeoCoder contactsGeoCoder) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoCodingWorkflowInterceptor(currentActivityProvider, executor, contactsGeoCoder));
  }
}
