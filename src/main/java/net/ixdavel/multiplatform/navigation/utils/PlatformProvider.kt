/*
 * Reports the running platform, which in this Android source is always ANDROID.
 */
package net.ixdavel.multiplatform.navigation.utils

object PlatformProvider {

    val platform: AppPlatform = AppPlatform.ANDROID
}
