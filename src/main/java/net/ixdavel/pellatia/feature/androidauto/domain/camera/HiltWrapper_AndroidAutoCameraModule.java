/*
 * Empty Dagger module whose only role is including AndroidAutoCameraModule's bindings.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera;

@dagger.Module(
    includes = AndroidAutoCameraModule.class
)
public final class HiltWrapper_AndroidAutoCameraModule {
}
