/*
 * Dagger module that builds a RoleSelectionFragment under the @Singleton scope, so its component
 * shares one instance.
 */
package net.ixdavel.pellatia.events.navigation.roles;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RoleModule {

    @Provides
    @Singleton
    RoleSelectionFragment provideRoleSelectionFragment() {
        return new RoleSelectionFragment();
    }
}
