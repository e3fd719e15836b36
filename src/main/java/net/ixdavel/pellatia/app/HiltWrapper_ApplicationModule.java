/*
 * Module that only pulls in ApplicationModule's bindings and adds none itself.
 */
package net.ixdavel.pellatia.app;

@dagger.Module(
    includes = {
        ApplicationModule.class
    }
)
public final class HiltWrapper_ApplicationModule {
}
