/*
 * Validator that rejects every routable; a suggestion survives only if some other validator in the
 * list accepts it.
 */
package net.ixdavel.pellatia.feature.suggestions.repository.validator

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator

class CalendarEventSuggestionValidator : SuggestionValidator {

    override fun isValid(routable: Routable): Boolean {
        return false
    }
}
