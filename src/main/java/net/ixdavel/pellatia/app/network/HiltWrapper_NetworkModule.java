/*
 * Empty Dagger module that exists only to include NetworkModule's bindings.
 */
package net.ixdavel.pellatia.app.network;

@dagger.Module(includes = NetworkModule.class)
public final class HiltWrapper_NetworkModule {
}
