/*
 * Supplies the ClosureSelectionMapLayer by resolving a LayerFactory and handing it to
 * FeedbackModule.provideClosureMapLayer, which fixes the layer's id string. The LayerFactory is
 * not resolved until get() runs.
 */
package net.ixdavel.pellatia.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feedback.closures.map.ClosureSelectionMapLayer;

public final class FeedbackModule_ProvideClosureMapLayerFactory implements Factory<ClosureSelectionMapLayer> {
  private final FeedbackModule module;

  private final Provider<LayerFactory> layerFactoryProvider;

  public FeedbackModule_ProvideClosureMapLayerFactory(FeedbackModule module,
      Provider<LayerFactory> layerFactoryProvider) {
    this.module = module;
    this.layerFactoryProvider = layerFactoryProvider;
  }

  @Override
  public ClosureSelectionMapLayer get() {
    // Every call resolves the LayerFactory and calls the module method again, because this class
    // keeps no instance.
    return provideClosureMapLayer(module, layerFactoryProvider.get());
  }

  public static FeedbackModule_ProvideClosureMapLayerFactory create(FeedbackModule module,
      Provider<LayerFactory> layerFactoryProvider) {
    return new FeedbackModule_ProvideClosureMapLayerFactory(module, layerFactoryProvider);
  }

  public static ClosureSelectionMapLayer provideClosureMapLayer(FeedbackModule instance,
      LayerFactory layerFactory) {
    // A null from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideClosureMapLayer(layerFactory));
  }
}
