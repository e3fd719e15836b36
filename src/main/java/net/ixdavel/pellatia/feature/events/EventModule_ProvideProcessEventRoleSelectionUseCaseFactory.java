/*
 * Builds a ProcessEventRoleSelectionUseCase from the same two inputs as the parking-area use case:
 * a StackNavigator over EventNavigationTarget and a StartNavigationUseCase. create keeps both
 * providers. get resolves the navigator, then the start-navigation use case, and the static
 * provide method hands them to EventModule.INSTANCE, throwing on a null result. A new use case is
 * requested from the module on each get.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.feature.events.domain.usecase.ProcessEventRoleSelectionUseCase;
import net.ixdavel.pellatia.feature.events.ui.navigation.target.EventNavigationTarget;
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase;

public final class EventModule_ProvideProcessEventRoleSelectionUseCaseFactory implements Factory<ProcessEventRoleSelectionUseCase> {
  private final Provider<StackNavigator<EventNavigationTarget>> navigatorProvider;

  private final Provider<StartNavigationUseCase> startNavigationUseCaseProvider;

  private EventModule_ProvideProcessEventRoleSelectionUseCaseFactory(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<StartNavigationUseCase> startNavigationUseCaseProvider) {
    this.navigatorProvider = navigatorProvider;
    this.startNavigationUseCaseProvider = startNavigationUseCaseProvider;
  }

  @Override
  public ProcessEventRoleSelectionUseCase get() {
    // Both providers are queried on each call, and if either one throws, no use case is built.
    return provideProcessEventRoleSelectionUseCase(navigatorProvider.get(), startNavigationUseCaseProvider.get());
  }

  public static EventModule_ProvideProcessEventRoleSelectionUseCaseFactory create(
      Provider<StackNavigator<EventNavigationTarget>> navigatorProvider,
      Provider<StartNavigationUseCase> startNavigationUseCaseProvider) {
    return new EventModule_ProvideProcessEventRoleSelectionUseCaseFactory(navigatorProvider, startNavigationUseCaseProvider);
  }

  /**
   * Entry point for callers that already hold the two values. It adds only the non-null check to
   * the module's result.
   */
  public static ProcessEventRoleSelectionUseCase provideProcessEventRoleSelectionUseCase(
      StackNavigator<EventNavigationTarget> navigator,
      StartNavigationUseCase startNavigationUseCase) {
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.provideProcessEventRoleSelectionUseCase(navigator, startNavigationUseCase));
  }
}
