/*
 * Declares a Dagger module whose only content is UserCountModule, included by reference.
 */
package net.ixdavel.pellatia.feature.usercount;

@dagger.Module(
  includes = UserCountModule.class
)
public final class HiltWrapper_UserCountModule {
}
