/*
 * Builds the FeaturesRepository binding by passing a FeaturesProvider to
 * ThesisModule.providesTestableFeaturesRepository. create() stores the module and the provider.
 * Each get() resolves the provider and calls the static method, which forwards to the module and
 * throws NullPointerException on a null result. Its input type is what
 * ThesisModule_ProvideTestableFeaturesProviderFactory produces, and its output type is a parameter
 * of the UserCountRepository factory.
 */
package net.ixdavel.pellatia.feature.usercount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.usercount.features.provider.FeaturesProvider;
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository;

public final class ThesisModule_ProvidesTestableFeaturesRepositoryFactory implements Factory<FeaturesRepository> {
    private final ThesisModule module;

    private final Provider<FeaturesProvider> featureProvider;

    public ThesisModule_ProvidesTestableFeaturesRepositoryFactory(ThesisModule module,
            Provider<FeaturesProvider> featureProvider) {
        this.module = module;
        this.featureProvider = featureProvider;
    }

    @Override
    public FeaturesRepository get() {
        return providesTestableFeaturesRepository(module, featureProvider.get());
    }

    public static ThesisModule_ProvidesTestableFeaturesRepositoryFactory create(ThesisModule module,
            Provider<FeaturesProvider> featureProvider) {
        return new ThesisModule_ProvidesTestableFeaturesRepositoryFactory(module, featureProvider);
    }

    public static FeaturesRepository providesTestableFeaturesRepository(ThesisModule instance,
            FeaturesProvider featuresProvider) {
        return Preconditions.checkNotNullFromProvides(instance.providesTestableFeaturesRepository(featuresProvider));
    }
}
