/*
 * Declares a module whose only content is the inclusion of EventModule.
 */
package net.ixdavel.pellatia.feature.events;

@dagger.Module(
    includes = {
        EventModule.class
    }
)
public final class HiltWrapper_EventModule {
}
