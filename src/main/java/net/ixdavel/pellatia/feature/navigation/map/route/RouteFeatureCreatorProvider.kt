/*
 * Supplies the core feature creator to use for a given route drawing type.
 */
package net.ixdavel.pellatia.feature.navigation.map.route

import net.ixdavel.multiplatform.navigation.ui.map.route.feature.RouteFeatureCreator as CoreRouteFeatureCreator

interface RouteFeatureCreatorProvider {

    fun getRouteFeatureCreator(drawingType: RouteDrawingType): CoreRouteFeatureCreator
}
