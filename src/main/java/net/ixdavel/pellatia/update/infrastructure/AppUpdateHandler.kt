package net.ixdavel.pellatia.update.infrastructure

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Checks the store for a newer version of the app and runs the in-app update. The result of a
 * check arrives through onSuccess.
 */
interface AppUpdateHandler : OnSuccessListener<AppUpdateInfo> {
    fun performAppUpdateCheck()
    fun performUpdate()
    fun addOnSuccessListener(listener: OnSuccessListener<in AppUpdateInfo>)
}
