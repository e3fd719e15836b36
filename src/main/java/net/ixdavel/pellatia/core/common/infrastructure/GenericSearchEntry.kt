/*
 * Immutable search result that takes every SearchEntry display field as a constructor value; only
 * label, distance, entity and originator have no default.
 */
package net.ixdavel.pellatia.core.common.infrastructure

import android.graphics.drawable.Icon

import net.ixdavel.multiplatform.core.units.Length

/**
 * searchString is not overridden here, so it keeps the base class's null.
 */
data class GenericSearchEntry(
    override val label: String,
    override val distance: Length?,
    override val entity: Any,
    override val icon: Icon? = null,
    override val iconResId: Int = 0,
    override val iconPath: String? = null,
    override val smallIconTopResId: Int = 0,
    override val smallIconBottomResId: Int = 0,
    override val actionButtonType: ActionButtonType = ActionButtonType.NONE,
    override val originator: String
) : SearchEntry(originator)
