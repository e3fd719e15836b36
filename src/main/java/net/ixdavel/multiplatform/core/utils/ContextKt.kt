/*
 * Reads this app's own version code and version name from its PackageManager package info.
 */
@file:JvmName("ContextKt")

package net.ixdavel.multiplatform.core.utils

import android.content.Context
import android.os.Build

fun Context.getVersionCode() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageManager.getPackageInfo(packageName, 0).longVersionCode
    } else {
        packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
    }

fun Context.getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
