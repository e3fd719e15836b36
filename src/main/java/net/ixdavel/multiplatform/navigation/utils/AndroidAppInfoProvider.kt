/*
 * Builds AppInfo on Android from the given instance id, the package name as app id, the version
 * code and name, and the default locale.
 */
package net.ixdavel.multiplatform.navigation.utils

import android.content.Context
import net.ixdavel.multiplatform.core.utils.getVersionCode
import net.ixdavel.multiplatform.core.utils.getVersionName
import java.util.Locale

class AndroidAppInfoProvider(
    private val context: Context,
    private val instanceId: String
) : AppInfoProvider {

    /**
     * Reads every value on each call, so a locale change shows in the next result.
     */
    override fun getAppInfo(): AppInfoProvider.AppInfo {
        return AppInfoProvider.AppInfo(
            instanceId,
            context.packageName,
            context.getVersionCode().toString(),
            context.getVersionName(),
            Locale.getDefault().toString()
        )
    }
}
