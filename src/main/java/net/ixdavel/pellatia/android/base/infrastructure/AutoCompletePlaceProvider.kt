/*
 * Declares a Place subtype for autocomplete results that can carry a distance, defaulting to null.
 */
package net.ixdavel.pellatia.android.base.infrastructure

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.common.Place

@Deprecated(message = "Use SearchEntryProvider instead")
interface AutoCompletePlaceProvider {
    class AutoCompletePlace(val distance: Length? = null) : Place()
}
