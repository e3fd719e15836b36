/*
 * Supplies the multiplatform PreviewComponent for Dagger, built by PreviewModule INSTANCE from a
 * NetworkClient that is only fetched from its provider when get() runs.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.network.NetworkClient;
import net.ixdavel.multiplatform.preview.PreviewComponent;

public final class PreviewModule_ProvidePreviewComponentFactory implements Factory<PreviewComponent> {
  private final Provider<NetworkClient> networkClientProvider;

  public PreviewModule_ProvidePreviewComponentFactory(
      Provider<NetworkClient> networkClientProvider) {
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public PreviewComponent get() {
    return providePreviewComponent(networkClientProvider.get());
  }

  public static PreviewModule_ProvidePreviewComponentFactory create(
      Provider<NetworkClient> networkClientProvider) {
    return new PreviewModule_ProvidePreviewComponentFactory(networkClientProvider);
  }

  /**
   * Dagger's Preconditions check rejects a null component. Every call goes back to the module, so
   * this class never hands out a cached component of its own.
   */
  public static PreviewComponent providePreviewComponent(NetworkClient networkClient) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.providePreviewComponent(networkClient));
  }
}
