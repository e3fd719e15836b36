/*
 * Builds a MetaDataInterceptor from a Context, a PellatiaConfig and a LocaleProvider by delegating to
 * the module's provideMetaDataInterceptor. create wires the module and the three providers into an
 * instance. Each get() resolves all three again and passes them through the static method, which
 * can also be called directly with ready values.
 */
package net.ixdavel.pellatia.app.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.app.MetaDataInterceptor;
import net.ixdavel.pellatia.core.PellatiaConfig;

public final class NetworkModule_ProvideMetaDataInterceptorFactory implements Factory<MetaDataInterceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<LocaleProvider> localeProvider;

  public NetworkModule_ProvideMetaDataInterceptorFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public MetaDataInterceptor get() {
    // Arguments resolve in order: context first, then config, then locale. Each value is whatever
    // its provider returns at the moment get() runs.
    return provideMetaDataInterceptor(module, contextProvider.get(), pellatiaConfigProvider.get(), localeProvider.get());
  }

  public static NetworkModule_ProvideMetaDataInterceptorFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    return new NetworkModule_ProvideMetaDataInterceptorFactory(module, contextProvider, pellatiaConfigProvider, localeProvider);
  }

  public static MetaDataInterceptor provideMetaDataInterceptor(NetworkModule instance, Context context,
      PellatiaConfig pellatiaConfig, LocaleProvider localeProvider) {
    // A null result is rejected with a NullPointerException, so no dependent receives a missing
    // interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaDataInterceptor(context, pellatiaConfig, localeProvider));
  }
}
