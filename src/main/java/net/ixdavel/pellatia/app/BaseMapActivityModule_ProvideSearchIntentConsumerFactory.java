/*
 * Hands Dagger a GeoIntentConsumer through BaseMapActivityModule.provideSearchIntentConsumer,
 * passing it the GeoIntentConsumer.DataHandler that the other Provider yields. Each get() resolves
 * a DataHandler and calls the module method anew, with no caching here, so two calls can give two
 * consumers unless the module or an outer scope reuses one.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.intent.GeoIntentConsumer;

public final class BaseMapActivityModule_ProvideSearchIntentConsumerFactory implements Factory<GeoIntentConsumer> {
  private final BaseMapActivityModule module;

  private final Provider<GeoIntentConsumer.DataHandler> dataHandlerProvider;

  public BaseMapActivityModule_ProvideSearchIntentConsumerFactory(BaseMapActivityModule module,
      Provider<GeoIntentConsumer.DataHandler> dataHandlerProvider) {
    this.module = module;
    this.dataHandlerProvider = dataHandlerProvider;
  }

  @Override
  public GeoIntentConsumer get() {
    return provideSearchIntentConsumer(module, dataHandlerProvider.get());
  }

  public static BaseMapActivityModule_ProvideSearchIntentConsumerFactory create(
      BaseMapActivityModule module, Provider<GeoIntentConsumer.DataHandler> dataHandlerProvider) {
    return new BaseMapActivityModule_ProvideSearchIntentConsumerFactory(module, dataHandlerProvider);
  }

  public static GeoIntentConsumer provideSearchIntentConsumer(BaseMapActivityModule instance,
      GeoIntentConsumer.DataHandler dataHandler) {
    // Fails with a NullPointerException rather than returning null if the module method yields
    // none.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchIntentConsumer(dataHandler));
  }
}
