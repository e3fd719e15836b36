/*
 * Registers PreviewModule's bindings with Dagger by including it in this otherwise empty module.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.Module;

@Module(
    includes = {
        PreviewModule.class
    }
)
public final class HiltWrapper_PreviewModule {
}
