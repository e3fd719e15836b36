/*
 * Yields the MessageRepository binding by calling MessageModule.provideMessageRepository with a
 * MessageProvider taken from its Provider on each get(). The static provideMessageRepository is
 * the shared entry point, and it fails fast through Preconditions if the module method returns
 * null.
 */
package net.ixdavel.pellatia.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.message.provider.MessageProvider;

public final class MessageModule_ProvideMessageRepositoryFactory implements Factory<MessageRepository> {
  private final MessageModule module;

  private final Provider<MessageProvider> messageProvider;

  public MessageModule_ProvideMessageRepositoryFactory(MessageModule module,
      Provider<MessageProvider> messageProvider) {
    this.module = module;
    this.messageProvider = messageProvider;
  }

  @Override
  public MessageRepository get() {
    // The dependency is fetched at call time, so the scope of that Provider decides whether the
    // same instance is reused.
    return provideMessageRepository(module, messageProvider.get());
  }

  public static MessageModule_ProvideMessageRepositoryFactory create(MessageModule module,
      Provider<MessageProvider> messageProvider) {
    return new MessageModule_ProvideMessageRepositoryFactory(module, messageProvider);
  }

  public static MessageRepository provideMessageRepository(MessageModule instance,
      MessageProvider messageProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageRepository(messageProvider));
  }
}
