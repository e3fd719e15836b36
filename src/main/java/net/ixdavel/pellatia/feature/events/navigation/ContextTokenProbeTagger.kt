/*
 * Supplies telemetry tags from the active navigation: when the current route's destination is an
 * Event carrying a context token, that token is reported under a single key, and otherwise no tags
 * are added.
 */
package net.ixdavel.pellatia.feature.events.navigation

import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.telemetry.TaggingTelemetryController

class ContextTokenProbeTagger(private val navigationSdk: NavigationSdk) : TaggingTelemetryController.TagProvider {
    
    override fun getTags(): Map<String, Any> {
        
        val navigationState = navigationSdk.navigationState
        // This is null when there is no navigation state or route progress, and that case falls
        // through to the empty map.
        val destination = navigationState?.routeProgress?.destination
        
        if (destination is Event) {
            destination.contextToken?.let { contextToken ->
                return mapOf(
                    CONTEXT_TOKEN_KEY to contextToken
                )
            }
        }
        
        return emptyMap()
    }
    
    private companion object {
        
        const val CONTEXT_TOKEN_KEY = "contextToken"
    }
}
