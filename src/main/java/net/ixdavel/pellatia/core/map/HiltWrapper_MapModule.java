/*
 * Empty Dagger module that exists only to include MapModule's bindings.
 */
package net.ixdavel.pellatia.core.map;

@dagger.Module(includes = MapModule.class)
public final class HiltWrapper_MapModule {
}
