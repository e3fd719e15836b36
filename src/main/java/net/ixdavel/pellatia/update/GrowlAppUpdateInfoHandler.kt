/*
 * Shows app-update notices as growls in a GrowlRepository, with one kind for an available update
 * and one for a downloaded update ready to install. Each display method first removes the other
 * kind of growl if the repository reports it as present. It then adds a freshly built growl that
 * carries the caller's click action. Both growls come from property getters that share one
 * builder. They read their title and icon colour from the application context each time they are
 * read.
 */
package net.ixdavel.pellatia.update

import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository.Growl
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository.GrowlBuilder
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.update.infrastructure.AppUpdateInfoHandler

class GrowlAppUpdateInfoHandler(
    private val growlRepository: GrowlRepository,
    private val contextProvider: ContextProvider
) : AppUpdateInfoHandler {

    /**
     * One builder is shared by both getters. Each getter sets title, icon, colour, padding and
     * closeable again before build, so these values never leak from one growl kind into the other.
     */
    private val growlBuilder: GrowlBuilder = GrowlBuilder.getNewInstance()

    /**
     * A getter rather than a stored value, so every read builds a new Growl and re-resolves its
     * resources.
     */
    private val appUpdateAvailableGrowl: Growl
        get() = growlBuilder
            .setTitle(
                ResourceUtils.getString(
                    contextProvider.applicationContext,
                    R.string.update_available_growl_title
                )
            )
            .setIconResource(R.drawable.ic_growl_appupdate_24px)
            .setIconColor(
                ResourceUtils.getColor(
                    contextProvider.applicationContext,
                    R.color.app_update_available
                )
            )
            .setIconPadding(16)
            .setCloseable(true)
            .build()

    private val appUpdateInstallableGrowl: Growl
        get() = growlBuilder
            .setTitle(
                ResourceUtils.getString(
                    contextProvider.applicationContext,
                    R.string.update_dowloaded_growl_title
                )
            )
            .setIconResource(R.drawable.ic_growl_update_installable_icon_24px)
            .setIconColor(
                ResourceUtils.getColor(
                    contextProvider.applicationContext,
                    R.color.app_update_installable
                )
            )
            .setIconPadding(16)
            .setCloseable(true)
            .build()

    override fun displayAppUpdateAvailableInfo(onClickRunnable: Runnable) {
        // Replaces the installable notice with the available one, so the repository does not show
        // both kinds at once.
        if (growlRepository.containsGrowl(appUpdateInstallableGrowl)) {
            growlRepository.removeGrowl(appUpdateInstallableGrowl)
        }
        // The property is read once into a local. Reading it again would build a different Growl,
        // and then the click action would not sit on the instance that gets added.
        val appUpdateAvailableGrowl = appUpdateAvailableGrowl
        appUpdateAvailableGrowl.setOnClickRunnable(onClickRunnable)
        growlRepository.addGrowl(appUpdateAvailableGrowl)
    }

    override fun displayAppUpdateInstallableInfo(onClickRunnable: Runnable) {
        // Mirror of the step above: drops the available notice before the installable one is
        // shown.
        if (growlRepository.containsGrowl(appUpdateAvailableGrowl)) {
            growlRepository.removeGrowl(appUpdateAvailableGrowl)
        }
        val appUpdateInstallableGrowl = appUpdateInstallableGrowl
        appUpdateInstallableGrowl.setOnClickRunnable(onClickRunnable)
        growlRepository.addGrowl(appUpdateInstallableGrowl)
    }
}
