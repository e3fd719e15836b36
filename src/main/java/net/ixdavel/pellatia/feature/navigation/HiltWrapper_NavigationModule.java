/*
 * Dagger module that only includes NavigationModule, adding no bindings itself.
 */
package net.ixdavel.pellatia.feature.navigation;

@dagger.Module(includes = NavigationModule.class)
public final class HiltWrapper_NavigationModule {
}
