/*
 * Runs a flexible in-app update through the Play Core AppUpdateManager. performAppUpdateCheck
 * fetches update info, and onSuccess then asks the info handler to show either an "available"
 * notice, whose click runs performUpdate, or an "installable" notice, whose click completes the
 * update. performUpdate registers this object for install-state events and starts the update flow
 * on the current activity. onStateUpdate stores each status in installStatus. Its observer shows a
 * toast when downloading starts and the installable notice once the download finishes. The
 * listener unregisters on DOWNLOADED, FAILED or CANCELED.
 */
package net.ixdavel.pellatia.update

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.properties.Delegates
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler
import net.ixdavel.pellatia.update.infrastructure.AppUpdateInfoHandler

class SimpleAppUpdateHandler(
    appUpdateManager: AppUpdateManager,
    appUpdateGrowlProvider: AppUpdateInfoHandler,
    private val contextProvider: ContextProvider
) : AppUpdateHandler, InstallStateUpdatedListener {

    internal val appUpdateManager: AppUpdateManager = appUpdateManager
    internal val appUpdateGrowlProvider: AppUpdateInfoHandler = appUpdateGrowlProvider

    /**
     * The update type handed to startUpdateFlowForResult.
     */
    private var updateType = AppUpdateType.FLEXIBLE

    /**
     * The observer runs on every assignment, even one with an unchanged value. Progress updates
     * keep reporting DOWNLOADING, so the old-value check limits the toast to the first such
     * status. DOWNLOADED shows the installable notice on each assignment, and other statuses are
     * ignored.
     */
    private var installStatus: Int by Delegates.observable(InstallStatus.UNKNOWN) { _, old, new ->
        when (new) {
            InstallStatus.DOWNLOADING -> {
                if (old != InstallStatus.DOWNLOADING) {
                    showDownloadingToast()
                }
            }

            InstallStatus.DOWNLOADED -> {
                appUpdateGrowlProvider.displayAppUpdateInstallableInfo(onUpdateInstallableRunnable)
            }
        }
    }

    private val onUpdateAvailableRunnable = Runnable { performUpdate() }
    /**
     * completeUpdate asks Play Core to install the downloaded flexible update.
     */
    internal val onUpdateInstallableRunnable: Runnable = Runnable { this.appUpdateManager.completeUpdate() }

    /**
     * If there is no current Activity, the update flow is not started, but the install-state
     * listener registered by performUpdate stays registered.
     */
    private val updateFlowForResultListener = OnSuccessListener { appUpdateInfo: AppUpdateInfo ->
        getCurrentActivity()?.let { activity ->
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, updateType, activity, UPDATE_REQUEST_CODE)
        }
    }

    override fun performAppUpdateCheck() {
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        // This object is the success listener, so the result is handled in onSuccess below.
        appUpdateInfo.addOnSuccessListener(this)
    }

    override fun performUpdate() {
        // Registers before starting the flow so that the download's state events reach
        // onStateUpdate.
        appUpdateManager.registerListener(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener(updateFlowForResultListener)
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<in AppUpdateInfo>) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener(listener)
    }

    // region OnSuccessListener
    override fun onSuccess(appUpdateInfo: AppUpdateInfo?) {
        // A null info does nothing.
        appUpdateInfo?.let {
            val isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            val updateAvailability = appUpdateInfo.updateAvailability()
            val updateStatus = appUpdateInfo.installStatus()

            // A new update must be available, allow the flexible type and have no install under
            // way (status UNKNOWN). Otherwise the code checks whether an update has already been
            // downloaded and waits for installation.
            if (canUpdateBeDownloaded(updateAvailability, isUpdateAllowed, updateStatus)) {
                appUpdateGrowlProvider.displayAppUpdateAvailableInfo(onUpdateAvailableRunnable)
            } else if (canDownloadedUpdateBeInstalled(updateAvailability, isUpdateAllowed, updateStatus)) {
                appUpdateGrowlProvider.displayAppUpdateInstallableInfo(onUpdateInstallableRunnable)
            }
        }
    }
    // endregion

    // region InstallStateUpdatedListener
    override fun onStateUpdate(installState: InstallState) {
        val status = installState.installStatus()
        installStatus = status
        if (status == InstallStatus.DOWNLOADED
                || status == InstallStatus.FAILED
                || status == InstallStatus.CANCELED) {
            // After these statuses no further events are wanted. A later performUpdate registers
            // the listener again.
            appUpdateManager.unregisterListener(this)
        }
    }
    // endregion

    internal fun showDownloadingToast() {
        PellatiaToast.show(R.string.inapp_update_download_starting_text)
    }

    private fun canDownloadedUpdateBeInstalled(updateAvailability: Int, isUpdateAllowed: Boolean, updateStatus: Int): Boolean {
        // True only for an update already in progress whose status is DOWNLOADED while the
        // flexible type is reported as not allowed.
        return updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                && !isUpdateAllowed
                && updateStatus == InstallStatus.DOWNLOADED
    }

    private fun canUpdateBeDownloaded(updateAvailability: Int, isUpdateAllowed: Boolean, updateStatus: Int): Boolean {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                && isUpdateAllowed
                && updateStatus == InstallStatus.UNKNOWN
    }

    private fun getCurrentActivity(): Activity? {
        // The provided context may be missing or may not be an Activity, and in both cases null is
        // returned.
        val activityContext: Context? = contextProvider.activityContext
        return activityContext?.let {
            if (it is Activity) it else null
        }
    }

    companion object {
        /**
         * Request code passed to startUpdateFlowForResult. The activity's result for the update
         * flow arrives with this code.
         */
        const val UPDATE_REQUEST_CODE = 465
    }
}
