/*
 * A Dagger module that supplies the app-update objects as singletons of their component.
 * AppUpdateManager is created from the Context, and the info handler is built from the growl
 * repository and the context provider. The update handler then combines both of these with the
 * context provider.
 */
package net.ixdavel.pellatia.update;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateInfoHandler;

@Module
public class AppUpdateModule {

    @Provides
    @Singleton
    AppUpdateManager provideAppUpdateManager(Context context) {
        return AppUpdateManagerFactory.create(context);
    }

    @Provides
    @Singleton
    AppUpdateInfoHandler provideAppUpdateGrowlFactory(GrowlRepository growlRepository, ContextProvider contextProvider) {
        // Despite the method name, the value is an AppUpdateInfoHandler, and the handler provider
        // below receives it.
        return new GrowlAppUpdateInfoHandler(growlRepository, contextProvider);
    }

    @Provides
    @Singleton
    AppUpdateHandler provideAppUpdateHandler(
            AppUpdateManager appUpdateManager, AppUpdateInfoHandler appUpdateInfoHandler, ContextProvider contextProvider
    ) {
        // Each call creates a new SimpleAppUpdateHandler; reuse depends on the Singleton scope.
        return new SimpleAppUpdateHandler(appUpdateManager, appUpdateInfoHandler, contextProvider);
    }

}
