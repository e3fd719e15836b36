/*
 * Lists the platforms the app can run on, with UNKNOWN as one of them.
 */
package net.ixdavel.multiplatform.navigation.utils

enum class AppPlatform {
    UNKNOWN, ANDROID, IOS
}
