/*
 * Builds a ZendeskComponent from an Android Context, a ZendeskInfo, a NavigationSdk and an
 * AndroidAutoMetadataProvider, all resolved from their Providers at the moment get() runs. The
 * module method receives these four values in that order, and a null result is rejected. No
 * instance is kept, so every get() call resolves all four dependencies and calls the module again.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent;
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.androidauto.data.metadata.AndroidAutoMetadataProvider;

public final class PellatiaApplicationModule_ProvideZendeskComponentFactory implements Factory<ZendeskComponent> {
  private final PellatiaApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ZendeskInfo> zendeskInfoProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<AndroidAutoMetadataProvider> carMetadataProvider;

  public PellatiaApplicationModule_ProvideZendeskComponentFactory(PellatiaApplicationModule module,
      Provider<Context> contextProvider, Provider<ZendeskInfo> zendeskInfoProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AndroidAutoMetadataProvider> carMetadataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.zendeskInfoProvider = zendeskInfoProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.carMetadataProvider = carMetadataProvider;
  }

  @Override
  public ZendeskComponent get() {
    // Arguments are resolved left to right, so the Context comes first and the
    // AndroidAutoMetadataProvider last. A Provider that throws stops the later ones from being
    // asked, and the module is not called.
    return provideZendeskComponent(module, contextProvider.get(), zendeskInfoProvider.get(), navigationSdkProvider.get(), carMetadataProvider.get());
  }

  public static PellatiaApplicationModule_ProvideZendeskComponentFactory create(
      PellatiaApplicationModule module, Provider<Context> contextProvider,
      Provider<ZendeskInfo> zendeskInfoProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<AndroidAutoMetadataProvider> carMetadataProvider) {
    // create does no resolving; it only captures the module and the four Providers for later get()
    // calls.
    return new PellatiaApplicationModule_ProvideZendeskComponentFactory(module, contextProvider, zendeskInfoProvider, navigationSdkProvider, carMetadataProvider);
  }

  public static ZendeskComponent provideZendeskComponent(PellatiaApplicationModule module,
      Context context, ZendeskInfo zendeskInfo, NavigationSdk navigationSdk,
      AndroidAutoMetadataProvider carMetadataProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing ZendeskComponent fails here rather than at first use.
    return Preconditions.checkNotNullFromProvides(module.provideZendeskComponent(context, zendeskInfo, navigationSdk, carMetadataProvider));
  }
}
