/*
 * Module with no bindings of its own that pulls in AndroidAutoUiModule.
 */
package net.ixdavel.pellatia.feature.androidauto.ui;

import dagger.Module;

@Module(
    includes = AndroidAutoUiModule.class
)
public final class HiltWrapper_AndroidAutoUiModule {
}
