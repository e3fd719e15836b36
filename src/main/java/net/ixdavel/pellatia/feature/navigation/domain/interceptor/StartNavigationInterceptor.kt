/*
 * Contract for deciding whether a Routable should be intercepted and for asynchronously producing
 * the Routable that replaces it.
 */
package net.ixdavel.pellatia.feature.navigation.domain.interceptor

import net.ixdavel.multiplatform.navigation.model.Routable

interface StartNavigationInterceptor {

    fun shouldIntercept(routable: Routable): Boolean

    suspend fun intercept(routable: Routable): Routable
}
