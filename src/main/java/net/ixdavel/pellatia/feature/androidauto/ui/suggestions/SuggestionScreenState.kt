/*
 * Holds an immutable snapshot for a suggestion screen: its entries plus two separate flags for
 * where search appears.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.suggestions

import androidx.annotation.DrawableRes
import net.ixdavel.multiplatform.navigation.model.Routable

data class SuggestionScreenState(
    val suggestions: List<Suggestion>,
    val searchActionVisible: Boolean,
    val searchListItemVisible: Boolean
) {
    /**
     * Subtitle may be null, and iconRes must be a drawable resource ID.
     */
    data class Suggestion(
        val title: String,
        val subtitle: String?,
        @DrawableRes val iconRes: Int,
        val destination: Routable
    )
}
