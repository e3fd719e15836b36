/*
 * Registers TrafficSignalAssistantViewModel with Hilt's view model lookup through two Dagger
 * modules keyed by the view model class. BindsModule puts the view model into the ViewModel map,
 * and KeyModule puts a flag into the key set under the same class key.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrafficSignalAssistantViewModel_HiltModules {
    private TrafficSignalAssistantViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(TrafficSignalAssistantViewModel.class)
        public abstract ViewModel binds(TrafficSignalAssistantViewModel viewModel);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The value is always true; only the presence of the class key carries meaning.
         */
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(TrafficSignalAssistantViewModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
