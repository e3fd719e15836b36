/*
 * Reasons StartNavigationUseCase returns when navigation does not start; each one maps to its own
 * toast message.
 */
package net.ixdavel.pellatia.feature.navigation.domain.usecase

enum class StartNavigationError {
    GPS_NOT_ACTIVATED,
    ROUTE_NOT_FOUND
}
