/*
 * Prompts the user to turn Bluetooth on when beacons are known and Bluetooth exists but is off.
 * Navigation start replays the repository's current beacons into the same update path, which
 * checks these conditions and posts the dialog to the handler. The dialog field is the shared
 * guard: it is set when a dialog is shown and cleared only when navigation stops, so at most one
 * prompt appears until then.
 */
package net.ixdavel.pellatia.feature.beacon

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Handler

import androidx.appcompat.app.AlertDialog

import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.utils.SystemUtils

class BluetoothActivationHandler(
    private val contextProvider: ContextProvider,
    private val handler: Handler,
    private val beaconInfoRepository: BeaconInfoRepository
) : BeaconInfoRepository.BeaconInfoUpdatedListener,
    NavigationEventHandler.OnNavigationStartedListener,
    NavigationEventHandler.OnNavigationStoppedListener {
    private var dialog: AlertDialog? = null
    /**
     * Read afresh on each access, it yields null when the current context is not an Activity, and
     * then no dialog is shown.
     */
    private val activity: Activity?
        get() {
            val context = contextProvider.activityContext
            return if (context is Activity) {
                context
            } else null
        }

    override fun onNavigationStarted(routable: Routable) {
        // Replays already known beacons so the prompt need not wait for the next update.
        if (beaconInfoRepository.beaconInfo.isNotEmpty()) {
            onBeaconInfoUpdated(beaconInfoRepository.beaconInfo)
        }
    }

    override fun onNavigationStopped() {
        // Re-arms the prompt for the next navigation, but an open dialog is not dismissed here.
        dialog = null
    }

    override fun onBeaconInfoUpdated(beaconInfo: List<BeaconInfo>) {
        if (shouldDisplayDialog(beaconInfo)) {
            handler.post {
                // Checked again on the handler's thread because several posts can queue before the
                // first one shows the dialog.
                if (dialog == null) activity?.run { showBluetoothDialog(this) }
            }
        }
    }

    private fun shouldDisplayDialog(beaconInfo: List<BeaconInfo>): Boolean {
        // Exceptions from the Bluetooth queries are logged and mean no prompt.
        return try {
            beaconInfo.isNotEmpty() &&
                    dialog == null &&
                    SystemUtils.isBluetoothAvailable() &&
                    !SystemUtils.isBluetoothEnabled()
        } catch (e: Exception) {
            GMLog.w(e.toString())
            false
        }
    }

    private fun showBluetoothDialog(activity: Activity) {
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.bluetooth_activation_dialog_title)
            .setMessage(R.string.bluetooth_activation_dialog_message)
            .setNeutralButton(android.R.string.cancel) { dialog: DialogInterface?, _ -> dialog!!.dismiss() }
            .setPositiveButton(
                R.string.bluetooth_activation_dialog_positive_button
            ) { dialog: DialogInterface?, _ ->
                dialog!!.dismiss()
                enableBluetooth(activity)
            }.show()
    }

    private fun enableBluetooth(activity: Activity) {
        // Up to API 30 the adapter is enabled directly. On later versions BLUETOOTH_CONNECT is
        // requested first, or the system enable request is shown once it is granted, and both use
        // request code 45.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null) {
                adapter.enable()
            }
        } else {
            val permission = "android.permission.BLUETOOTH_CONNECT"
            if (!PermissionUtils.hasPermission(activity, permission)) {
                activity.requestPermissions(arrayOf(permission), BLUETOOTH_CONNECT_REQUEST)
            } else {
                activity.startActivityForResult(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    BLUETOOTH_CONNECT_REQUEST
                )
            }
        }
    }

    companion object {
        const val BLUETOOTH_CONNECT_REQUEST = 45
    }
}
