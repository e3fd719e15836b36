package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig;

/**
 * Derives ZendeskConfig from PellatiaConfig through the module. No result is kept between get()
 * calls.
 */
public final class BaseApplicationModule_ProvideZendeskConfigFactory implements Factory<ZendeskConfig> {
  private final BaseApplicationModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  public BaseApplicationModule_ProvideZendeskConfigFactory(BaseApplicationModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
  }

  @Override
  public ZendeskConfig get() {
    return provideZendeskConfig(module, pellatiaConfigProvider.get());
  }

  public static BaseApplicationModule_ProvideZendeskConfigFactory create(
      BaseApplicationModule module, Provider<PellatiaConfig> pellatiaConfigProvider) {
    return new BaseApplicationModule_ProvideZendeskConfigFactory(module, pellatiaConfigProvider);
  }

  /**
   * The parameter is named config and the field is named pellatiaConfigProvider, but both carry the
   * same PellatiaConfig.
   */
  public static ZendeskConfig provideZendeskConfig(BaseApplicationModule instance,
      PellatiaConfig config) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideZendeskConfig(config));
  }
}
