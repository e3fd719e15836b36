/*
 * Creates a RichListEntryFormatter from a Context. get() fetches the Context from its Provider and
 * passes it, with the module, to the static provideRichListEntryFormatter, which calls the module
 * method of the same name. Callers that already hold a Context can use the static method directly.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.formatter.listentry.RichListEntryFormatter;

public final class BaseApplicationModule_ProvideRichListEntryFormatterFactory implements Factory<RichListEntryFormatter> {
  private final BaseApplicationModule module;

  private final Provider<Context> contextProvider;

  public BaseApplicationModule_ProvideRichListEntryFormatterFactory(BaseApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RichListEntryFormatter get() {
    // A fresh Context lookup and module call happen on every invocation, and nothing is kept.
    return provideRichListEntryFormatter(module, contextProvider.get());
  }

  public static BaseApplicationModule_ProvideRichListEntryFormatterFactory create(
      BaseApplicationModule module, Provider<Context> contextProvider) {
    return new BaseApplicationModule_ProvideRichListEntryFormatterFactory(module, contextProvider);
  }

  public static RichListEntryFormatter provideRichListEntryFormatter(BaseApplicationModule instance,
      Context context) {
    // Null results are rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRichListEntryFormatter(context));
  }
}
