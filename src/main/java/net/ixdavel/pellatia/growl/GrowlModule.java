/*
 * Dagger module binding GrowlRepository to a DefaultGrowlRepository built with the UI Handler; it
 * is singleton-scoped, so there is one per component.
 */
package net.ixdavel.pellatia.growl;

import android.os.Handler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;

@Module
public class GrowlModule {

    @Provides
    @Singleton
    GrowlRepository provideGrowlPresenter(Handler uiHandler) {
        return new DefaultGrowlRepository(uiHandler);
    }
}
