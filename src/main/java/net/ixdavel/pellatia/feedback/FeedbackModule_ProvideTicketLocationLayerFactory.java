/*
 * Supplies the TicketLocationLayer by resolving the ticket location repository, a LayerFactory and
 * an AppThemeProvider and then calling FeedbackModule.provideTicketLocationLayer. That module
 * method also registers the new layer as a listener on the repository. Each run of the module
 * method therefore adds one more listener. Providers are only resolved inside get().
 */
package net.ixdavel.pellatia.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocationRepository;

public final class FeedbackModule_ProvideTicketLocationLayerFactory implements Factory<TicketLocationLayer> {
  private final FeedbackModule module;

  private final Provider<TicketLocationRepository> ticketLocationRepositoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public FeedbackModule_ProvideTicketLocationLayerFactory(FeedbackModule module,
      Provider<TicketLocationRepository> ticketLocationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.ticketLocationRepositoryProvider = ticketLocationRepositoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public TicketLocationLayer get() {
    // The repository is resolved first. One object fills both of its roles, so the layer reads
    // from the same repository it listens to.
    return provideTicketLocationLayer(module, ticketLocationRepositoryProvider.get(), layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static FeedbackModule_ProvideTicketLocationLayerFactory create(FeedbackModule module,
      Provider<TicketLocationRepository> ticketLocationRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new FeedbackModule_ProvideTicketLocationLayerFactory(module, ticketLocationRepositoryProvider, layerFactoryProvider, appThemeProvider);
  }

  public static TicketLocationLayer provideTicketLocationLayer(FeedbackModule instance,
      TicketLocationRepository ticketLocationRepository, LayerFactory layerFactory,
      AppThemeProvider appThemeProvider) {
    // A null from the module method throws NullPointerException, so a missing layer fails at
    // injection and not on the map.
    return Preconditions.checkNotNullFromProvides(instance.provideTicketLocationLayer(ticketLocationRepository, layerFactory, appThemeProvider));
  }
}
