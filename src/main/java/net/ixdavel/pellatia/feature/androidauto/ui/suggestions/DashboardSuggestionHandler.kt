/*
 * Turns the repository's current suggestions into car-host suggestion entries and sends them to
 * the SuggestionManager car service. updateSuggestions reads the repository once and maps each
 * entry to a title, subtitle, icon, identifier and navigation PendingIntent. It then sends the
 * whole list in a single call. The icon depends on whether the routable id is a home or work
 * place; every other id gets the history icon.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.suggestions

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.car.app.notification.CarPendingIntent
import androidx.car.app.suggestion.SuggestionManager
import androidx.car.app.suggestion.model.Suggestion
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository
import net.ixdavel.pellatia.feature.userplace.UserPlace

/**
 * Handles suggestions in google dashboard.
 */
class DashboardSuggestionHandler(
    private val suggestionsRepository: SuggestionRepository
) {

    fun updateSuggestions(carContext: CarContext) {
        val suggestions = getSuggestions(carContext)
        // Each call sends the full mapped list, so an empty repository sends an empty list.
        carContext.getCarService(SuggestionManager::class.java).updateSuggestions(suggestions)
    }

    private fun getSuggestions(carContext: CarContext): List<Suggestion> {
        return suggestionsRepository.suggestions
            .map { suggestion ->
                Suggestion.Builder()
                    .setTitle(LabelParser.parseTitle(suggestion.routable.label))
                    .setSubtitle(LabelParser.parseSubtitle(suggestion.routable) ?: "")
                    .setAction(createNavigationIntent(carContext, suggestion.routable))
                    .setIcon(getSuggestionIcon(carContext, suggestion.routable))
                    .setIdentifier(suggestion.routable.id)
                    .build()
            }
    }

    private fun createNavigationIntent(
        carContext: CarContext,
        routable: Routable
    ): PendingIntent {
        // Every suggestion uses request code 0, but each Intent carries a different data URI, so
        // the PendingIntents stay distinct. For example, latitude 52.5, longitude 13.4, label Cafe
        // and id 7 give geo:52.5,13.4?q=Cafe?id=7.
        return CarPendingIntent.getCarApp(
            carContext,
            0,
            Intent(
                CarContext.ACTION_NAVIGATE,
                Uri.parse("geo:${routable.latLng.latitude},${routable.latLng.longitude}?q=${routable.label}?id=${routable.id}")
            ),
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun getSuggestionIcon(carContext: CarContext, routable: Routable): CarIcon {
        return CarIcon.Builder(
            IconCompat.createWithResource(
                carContext,
                when {
                    // Home is checked before work, so an id that matches both gets the home icon.
                    UserPlace.isHomeAddress(routable.id) -> R.drawable.feature_android_auto_ic_home
                    UserPlace.isWorkAddress(routable.id) -> R.drawable.feature_android_auto_ic_work
                    else -> R.drawable.feature_android_auto_ic_history_action
                }
            )
        ).build()
    }
}
