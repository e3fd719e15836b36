/*
 * Builds a MetaDataInterceptor from a Context, a PellatiaConfig and a LocaleProvider by delegating to
 * NetworkModule.INSTANCE.provideMetaDataInterceptor. create wires the three providers into an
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
  private final Provider<Context> contextProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<LocaleProvider> localeProvider;

  public NetworkModule_ProvideMetaDataInterceptorFactory(Provider<Context> contextProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<LocaleProvider> localeProvider) {
    this.contextProvider = contextProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public MetaDataInterceptor get() {
    // Arguments resolve in order: context first, then config, then locale. Each value is whatever
    // its provider returns at the moment get() runs.
    return provideMetaDataInterceptor(contextProvider.get(), pellatiaConfigProvider.get(), localeProvider.get());
  }

  public static NetworkModule_ProvideMetaDataInterceptorFactory create(
      Provider<Context> contextProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<LocaleProvider> localeProvider) {
    return new NetworkModule_ProvideMetaDataInterceptorFactory(contextProvider, pellatiaConfigProvider, localeProvider);
  }

  public static MetaDataInterceptor provideMetaDataInterceptor(Context context,
      PellatiaConfig pellatiaConfig, LocaleProvider localeProvider) {
    // A null result is rejected with a NullPointerException, so no dependent receives a missing
    // interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMetaDataInterceptor(context, pellatiaConfig, localeProvider));
  }
}
