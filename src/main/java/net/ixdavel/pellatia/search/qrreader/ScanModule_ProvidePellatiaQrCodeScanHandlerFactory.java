/*
 * Dagger Factory that yields a QrCodeScanHandler by calling
 * ScanModule.providePellatiaQrCodeScanHandler. The get method resolves the intent consumer array
 * and the ContextProvider from their providers on each call, then passes them through the static
 * helper, which rejects a null result. Singleton reuse comes from the component that wraps this
 * factory. Here, each get constructs a new handler.
 */
package net.ixdavel.pellatia.search.qrreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.intent.IntentConsumer;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScanModule_ProvidePellatiaQrCodeScanHandlerFactory implements Factory<QrCodeScanHandler> {
  private final ScanModule module;

  private final Provider<IntentConsumer[]> intentConsumersProvider;

  private final Provider<ContextProvider> contextProvider;

  public ScanModule_ProvidePellatiaQrCodeScanHandlerFactory(ScanModule module,
      Provider<IntentConsumer[]> intentConsumersProvider,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.intentConsumersProvider = intentConsumersProvider;
    this.contextProvider = contextProvider;
  }

  // Providers are queried anew on every call, and the module builds a new
  // PellatiaQrCodeScanHandler each time.
  @Override
  public QrCodeScanHandler get() {
    return providePellatiaQrCodeScanHandler(module, intentConsumersProvider.get(), contextProvider.get());
  }

  public static ScanModule_ProvidePellatiaQrCodeScanHandlerFactory create(ScanModule module,
      Provider<IntentConsumer[]> intentConsumersProvider,
      Provider<ContextProvider> contextProvider) {
    return new ScanModule_ProvidePellatiaQrCodeScanHandlerFactory(module, intentConsumersProvider, contextProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
  // because the binding is not marked nullable.
  public static QrCodeScanHandler providePellatiaQrCodeScanHandler(ScanModule instance,
      IntentConsumer[] intentConsumers, ContextProvider contextProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePellatiaQrCodeScanHandler(intentConsumers, contextProvider));
  }
}
