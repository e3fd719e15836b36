/*
 * Base type for one search-result row: subclasses must supply a label and an originator, and may
 * override the optional distance, entity, action button and icon fields, which default to null, 0
 * or NONE.
 */
package net.ixdavel.pellatia.core.common.infrastructure

import android.graphics.drawable.Icon

import java.io.Serializable

import net.ixdavel.multiplatform.core.units.Length

abstract class SearchEntry(open val originator: String) : Serializable {
    abstract val label: String
    open val distance: Length? = null
    open val entity: Any? = null
    open val actionButtonType: ActionButtonType = ActionButtonType.NONE
    open val searchString: String? = null
    open val icon: Icon? = null
    open val iconPath: String? = null
    open val iconResId: Int = 0
    open val smallIconTopResId: Int = 0
    open val smallIconBottomResId: Int = 0

    enum class ActionButtonType {
        NONE, DISMISS, TEXT_FILL, MORE
    }
}
