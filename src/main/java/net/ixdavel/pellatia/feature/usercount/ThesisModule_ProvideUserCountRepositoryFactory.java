/*
 * Builds the UserCountRepository binding from three other bindings: a NavigationSdk, a
 * UserCountProvider and a FeaturesRepository. Other ThesisModule factories in this package produce
 * the UserCountProvider and FeaturesRepository types, so one get() may first set off their
 * construction and that of their own inputs. The resolved values go, with the stored module, to
 * provideUserCountRepository, which calls the module method and throws NullPointerException on a
 * null result.
 */
package net.ixdavel.pellatia.feature.usercount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository;
import net.ixdavel.pellatia.feature.usercount.usercount.provider.UserCountProvider;
import net.ixdavel.pellatia.feature.usercount.usercount.repository.UserCountRepository;

public final class ThesisModule_ProvideUserCountRepositoryFactory implements Factory<UserCountRepository> {
    private final ThesisModule module;

    private final Provider<NavigationSdk> navigationSdkProvider;

    /**
     * Despite its name, this field is a Provider wrapping a UserCountProvider rather than a
     * UserCountProvider itself; get() unwraps it.
     */
    private final Provider<UserCountProvider> userCountProvider;

    private final Provider<FeaturesRepository> featuresRepositoryProvider;

    public ThesisModule_ProvideUserCountRepositoryFactory(ThesisModule module,
            Provider<NavigationSdk> navigationSdkProvider,
            Provider<UserCountProvider> userCountProvider,
            Provider<FeaturesRepository> featuresRepositoryProvider) {
        this.module = module;
        this.navigationSdkProvider = navigationSdkProvider;
        this.userCountProvider = userCountProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
    }

    @Override
    public UserCountRepository get() {
        // Arguments are resolved in order: navigation SDK, then user count provider, then features
        // repository.
        return provideUserCountRepository(module, navigationSdkProvider.get(), userCountProvider.get(), featuresRepositoryProvider.get());
    }

    public static ThesisModule_ProvideUserCountRepositoryFactory create(ThesisModule module,
            Provider<NavigationSdk> navigationSdkProvider,
            Provider<UserCountProvider> userCountProvider,
            Provider<FeaturesRepository> featuresRepositoryProvider) {
        return new ThesisModule_ProvideUserCountRepositoryFactory(module, navigationSdkProvider, userCountProvider, featuresRepositoryProvider);
    }

    public static UserCountRepository provideUserCountRepository(ThesisModule instance,
            NavigationSdk navigationSdk, UserCountProvider userCountProvider,
            FeaturesRepository featuresRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserCountRepository(navigationSdk, userCountProvider, featuresRepository));
    }
}
