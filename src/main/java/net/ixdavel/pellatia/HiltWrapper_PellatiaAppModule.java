package net.ixdavel.pellatia;

import dagger.Module;

/**
 * Any component that installs this wrapper also gets every binding declared in PellatiaAppModule.
 */
@Module(
    includes = PellatiaAppModule.class
)
public final class HiltWrapper_PellatiaAppModule {
}
