/*
 * Picks a car icon for a routable place. Home and work ids are checked first, then history
 * entries, and each of these gets a fixed drawable. Other places use a bitmap loaded from a
 * Favorable's icon path, else the Favorable's icon resource, else a generic place drawable. The
 * resource id -1 marks that last fallback; createIconFromRoutable passes it and createIconFromRes
 * resolves it.
 */
package net.ixdavel.pellatia.feature.androidauto.utils

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.feature.userplace.R
import net.ixdavel.pellatia.feature.userplace.UserPlace
import net.ixdavel.pellatia.history.HistoryEntryWrapper

object ImageUtils {
    fun createIconFromRoutable(carContext: CarContext, routable: Routable): CarIcon {
        // Branch order matters: a history entry with a home or work id gets the home or work icon.
        return when {
            UserPlace.isHomeAddress(routable.id) -> createIconFromRes(
                carContext,
                R.drawable.ic_home_small
            )
            UserPlace.isWorkAddress(routable.id) -> createIconFromRes(
                carContext,
                R.drawable.ic_work_small
            )
            routable is HistoryEntryWrapper -> createIconFromRes(
                carContext,
                net.ixdavel.pellatia.feature.history.R.drawable.ic_history_search
            )
            else -> {
                val icon = getIconBitmapFromRoutable(routable)
                if (icon != null) {
                    createIconFromBitmap(icon)
                } else {
                    // Routables that are not Favorable pass -1, which createIconFromRes turns into
                    // the place icon.
                    createIconFromRes(carContext, (routable as? Favorable)?.iconId ?: -1)
                }
            }
        }
    }

    /**
     * Null when the routable is not a Favorable, has no icon path, or the loader returns null.
     */
    private fun getIconBitmapFromRoutable(routable: Routable): Bitmap? = (routable as? Favorable)
        ?.iconPath?.let { net.ixdavel.pellatia.core.utils.ImageUtils.loadBitmapFromLocation(it) }

    private fun createIconFromRes(carContext: CarContext, @DrawableRes iconRes: Int): CarIcon {
        // A Favorable whose iconId is -1 also ends up with the place icon here.
        return CarIcon.Builder(
            IconCompat.createWithResource(
                carContext,
                if (iconRes == -1) net.ixdavel.pellatia.feature.history.R.drawable.ic_place_address else iconRes
            )
        ).build()
    }

    private fun createIconFromBitmap(bitmap: Bitmap): CarIcon {
        return CarIcon.Builder(IconCompat.createWithBitmap(bitmap)).build()
    }
}
