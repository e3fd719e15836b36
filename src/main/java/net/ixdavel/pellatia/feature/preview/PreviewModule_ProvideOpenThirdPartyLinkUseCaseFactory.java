/*
 * Supplies an OpenThirdPartyLinkUseCase for Dagger from an Android Context alone. The context is
 * resolved only when get() is called and is then forwarded to PreviewModule INSTANCE.
 */
package net.ixdavel.pellatia.feature.preview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.preview.domain.usecase.OpenThirdPartyLinkUseCase;

public final class PreviewModule_ProvideOpenThirdPartyLinkUseCaseFactory implements Factory<OpenThirdPartyLinkUseCase> {
  private final Provider<Context> contextProvider;

  public PreviewModule_ProvideOpenThirdPartyLinkUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenThirdPartyLinkUseCase get() {
    return provideOpenThirdPartyLinkUseCase(contextProvider.get());
  }

  public static PreviewModule_ProvideOpenThirdPartyLinkUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new PreviewModule_ProvideOpenThirdPartyLinkUseCaseFactory(contextProvider);
  }

  /**
   * The module's result is null-checked, so a null return throws instead of reaching the injection
   * site. Every get() call re-invokes this method.
   */
  public static OpenThirdPartyLinkUseCase provideOpenThirdPartyLinkUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.provideOpenThirdPartyLinkUseCase(context));
  }
}
