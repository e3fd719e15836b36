/*
 * Supplies the app's identity, with instance id, app id, version code, version name and locale all
 * as strings.
 */
package net.ixdavel.multiplatform.navigation.utils

interface AppInfoProvider {
    data class AppInfo(
        val instanceId: String,
        val appId: String,
        val versionCode: String,
        val versionName: String,
        val locale: String
    )

    fun getAppInfo(): AppInfo
}
