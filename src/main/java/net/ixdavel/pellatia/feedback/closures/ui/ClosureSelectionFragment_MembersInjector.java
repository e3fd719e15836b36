/*
 * Fills the closureSelectionMapLayer field of a ClosureSelectionFragment with a value taken from a
 * Provider, so the fragment receives its map layer after it has been constructed rather than
 * through its constructor.
 */
package net.ixdavel.pellatia.feedback.closures.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feedback.closures.map.ClosureSelectionMapLayer;

public final class ClosureSelectionFragment_MembersInjector implements MembersInjector<ClosureSelectionFragment> {
  private final Provider<ClosureSelectionMapLayer> closureSelectionMapLayerProvider;

  public ClosureSelectionFragment_MembersInjector(
      Provider<ClosureSelectionMapLayer> closureSelectionMapLayerProvider) {
    this.closureSelectionMapLayerProvider = closureSelectionMapLayerProvider;
  }

  public static MembersInjector<ClosureSelectionFragment> create(
      Provider<ClosureSelectionMapLayer> closureSelectionMapLayerProvider) {
    return new ClosureSelectionFragment_MembersInjector(closureSelectionMapLayerProvider);
  }

  @Override
  public void injectMembers(ClosureSelectionFragment instance) {
    // The provider is asked anew on every call, so repeated injection may hand a different layer
    // if the provider is not scoped; until this runs the field keeps its previous value.
    injectClosureSelectionMapLayer(instance, closureSelectionMapLayerProvider.get());
  }

  /**
   * Lets a caller assign the layer directly without any Provider; the value is written with no
   * null check, so a null argument is stored as is.
   */
  public static void injectClosureSelectionMapLayer(ClosureSelectionFragment instance,
      ClosureSelectionMapLayer closureSelectionMapLayer) {
    instance.closureSelectionMapLayer = closureSelectionMapLayer;
  }
}
