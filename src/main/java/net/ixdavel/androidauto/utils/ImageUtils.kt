/*
 * Picks a car icon for a routable destination. Home and work places get fixed drawables, and
 * history entries get a history drawable. Other entries first try a bitmap loaded from a
 * Favorable's icon path, then its icon resource, then a generic place drawable. Bitmaps and
 * resources are both wrapped with CarIcon.Builder.
 */
package net.ixdavel.androidauto.utils

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.androidauto.R
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import net.ixdavel.pellatia.userplace.UserPlace

object ImageUtils {

    fun createIconFromRoutable(carContext: CarContext, routable: Routable): CarIcon {
        return when {
            // Home and work checks run first, so a history entry with a home or work id still gets
            // that icon.
            UserPlace.isHomeAddress(routable.id) -> createIconFromRes(carContext, R.drawable.ic_home_small)
            UserPlace.isWorkAddress(routable.id) -> createIconFromRes(carContext, R.drawable.ic_work_small)
            routable is HistoryEntryWrapper -> {
                createIconFromRes(carContext, R.drawable.ic_history_search)
            }
            else -> {
                // Returns straight from the function when a bitmap loads. Otherwise it falls
                // through to the resource lookup.
                getIconBitmapFromRoutable(routable)?.let {
                    return createIconFromBitmap(it)
                }

                // -1 stands for no resource when the routable is not Favorable, and
                // createIconFromRes swaps it for the generic place drawable.
                return createIconFromRes(carContext, (routable as? Favorable)?.iconId ?: -1)
            }
        }
    }

    private fun getIconBitmapFromRoutable(routable: Routable): Bitmap? {
        // Yields null when the routable is not Favorable, has no icon path, or the load returns
        // null.
        return (routable as? Favorable)?.iconPath?.let {
            net.ixdavel.pellatia.android.utils.ImageUtils.loadBitmapFromLocation(it)
        }
    }

    private fun createIconFromRes(carContext: CarContext, @DrawableRes iconRes: Int): CarIcon {
        return CarIcon.Builder(
                IconCompat.createWithResource(
                        carContext,
                        if (iconRes == -1) R.drawable.ic_place_address else iconRes
                )
        ).build()
    }

    private fun createIconFromBitmap(bitmap: Bitmap): CarIcon =
            CarIcon.Builder(IconCompat.createWithBitmap(bitmap)).build()
}
