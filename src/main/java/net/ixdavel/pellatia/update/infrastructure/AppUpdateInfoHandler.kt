package net.ixdavel.pellatia.update.infrastructure

/**
 * Tells the user that an update can be downloaded, or that a downloaded update can be installed;
 * the runnable runs when the user accepts.
 */
interface AppUpdateInfoHandler {
    fun displayAppUpdateAvailableInfo(onClickRunnable: Runnable)
    fun displayAppUpdateInstallableInfo(onClickRunnable: Runnable)
}
