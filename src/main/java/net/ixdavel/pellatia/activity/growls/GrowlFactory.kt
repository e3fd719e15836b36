/*
 * Builds the location status growls the activity shows: GPS disabled, missing location permission,
 * and acquiring position. All three are non-closeable and pad their icon by 6 dp converted to
 * pixels. The two warnings share one icon and the warning colour, and they forward taps to the
 * caller's onClick. The acquiring growl uses an animated icon and has no tap action. The factory
 * only builds them, so adding and removing them is left to the caller.
 */
package net.ixdavel.pellatia.activity.growls

import android.content.Context

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils

object GrowlFactory {

    /**
     * This growl is not closeable, so it stays until it is removed. Tapping it runs onClick. It
     * uses the same icon as createMissingLocationPermission.
     */
    fun createGpsDisabled(context: Context, onClick: () -> Unit): GrowlRepository.Growl {
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setCloseable(false)
            .setTitle(context.getString(R.string.activate_gps))
            .setIconResource(R.drawable.ic_location_permission)
            .setIconPadding(WindowUtils.pxFromDp(context, 6f))
            .setOnClickRunnable { onClick() }
            .setIconColor(ResourceUtils.getColor(context, R.color.warning))
            .build()
    }

    /**
     * This matches createGpsDisabled except for the title, so the two warnings differ only in
     * their text.
     */
    fun createMissingLocationPermission(context: Context, onClick: () -> Unit): GrowlRepository.Growl {
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setCloseable(false)
            .setTitle(context.getString(R.string.growl_location_permission_required))
            .setIconResource(R.drawable.ic_location_permission)
            .setIconPadding(WindowUtils.pxFromDp(context, 6f))
            .setOnClickRunnable { onClick() }
            .setIconColor(ResourceUtils.getColor(context, R.color.warning))
            .build()
    }

    /**
     * Without a click action or an icon colour, this growl cannot be closed by the user and stays
     * until something removes it.
     */
    fun createAcquiringPosition(context: Context): GrowlRepository.Growl {
        return GrowlRepository.GrowlBuilder.getNewInstance()
            .setTitle(context.getString(R.string.acquiring_gps))
            .setIconPadding(WindowUtils.pxFromDp(context, 6f))
            .setIconResource(R.drawable.ic_anim_acquiring_location)
            .setCloseable(false)
            .build()
    }
}
