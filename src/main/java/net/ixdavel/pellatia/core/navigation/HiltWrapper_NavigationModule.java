/*
 * Empty Dagger module that exists only to include NavigationModule's bindings.
 */
package net.ixdavel.pellatia.core.navigation;

@dagger.Module(includes = NavigationModule.class)
public final class HiltWrapper_NavigationModule {
}
