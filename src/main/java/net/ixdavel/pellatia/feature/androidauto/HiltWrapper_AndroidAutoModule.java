/*
 * Makes AndroidAutoModule's bindings available through a Dagger module that includes it.
 */
package net.ixdavel.pellatia.feature.androidauto;

@dagger.Module(includes = AndroidAutoModule.class)
public final class HiltWrapper_AndroidAutoModule {
}
