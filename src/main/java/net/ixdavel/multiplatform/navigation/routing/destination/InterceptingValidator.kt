package net.ixdavel.multiplatform.navigation.routing.destination

import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker

/**
 * Asks [validator], then lets each interceptor in turn overrule the result; an interceptor that
 * answers null leaves it as it is.
 */
class InterceptingValidator(private val validator: Validator) : Validator {

    private val interceptors = mutableListOf<Interceptor>()

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    override fun validate(routeProgress: RouteProgressTracker.RouteProgress): Boolean =
        interceptors.toList().fold(validator.validate(routeProgress)) { result, interceptor ->
            interceptor.intercept(routeProgress, result) ?: result
        }

    fun interface Interceptor {
        fun intercept(routeProgress: RouteProgressTracker.RouteProgress, originalResult: Boolean): Boolean?
    }
}
