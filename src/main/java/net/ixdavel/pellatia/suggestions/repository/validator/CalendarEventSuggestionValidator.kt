/*
 * Rejects every routable, so under the repository's any-of-validators check it never keeps a
 * suggestion by itself.
 */
package net.ixdavel.pellatia.suggestions.repository.validator

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.suggestions.SuggestionValidator

class CalendarEventSuggestionValidator : SuggestionValidator {
    override fun isValid(routable: Routable): Boolean {
        return false
    }
}
