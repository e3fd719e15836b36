/*
 * Creates UserCountBottomSheetViewModel instances that pair a UserCountRepository with a
 * HelpCenterHandler; get resolves both providers on each call and forwards them to newInstance,
 * the only place the constructor is invoked.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.usercount.domain.repository.UserCountRepository;
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler;

public final class UserCountBottomSheetViewModel_Factory implements Factory<UserCountBottomSheetViewModel> {
  private final Provider<UserCountRepository> userCountRepositoryProvider;

  private final Provider<HelpCenterHandler> helpCenterHandlerProvider;

  public UserCountBottomSheetViewModel_Factory(
      Provider<UserCountRepository> userCountRepositoryProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider) {
    // Stored unresolved, so neither dependency is created until a view model is requested.
    this.userCountRepositoryProvider = userCountRepositoryProvider;
    this.helpCenterHandlerProvider = helpCenterHandlerProvider;
  }

  @Override
  public UserCountBottomSheetViewModel get() {
    return newInstance(userCountRepositoryProvider.get(), helpCenterHandlerProvider.get());
  }

  public static UserCountBottomSheetViewModel_Factory create(
      Provider<UserCountRepository> userCountRepositoryProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider) {
    return new UserCountBottomSheetViewModel_Factory(userCountRepositoryProvider, helpCenterHandlerProvider);
  }

  /**
   * No null check is applied here, unlike the module-backed factories; whatever the caller passes
   * goes straight to the constructor.
   */
  public static UserCountBottomSheetViewModel newInstance(
      UserCountRepository userCountRepository, HelpCenterHandler helpCenterHandler) {
    return new UserCountBottomSheetViewModel(userCountRepository, helpCenterHandler);
  }
}
