/*
 * Android additions to PermissionUtils: one opens this app's system details screen, and the other
 * checks a permission result array.
 */
@file:JvmName("PermissionUtilsKt")

package net.ixdavel.pellatia.core.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import net.ixdavel.multiplatform.core.utils.PermissionUtils

fun PermissionUtils.openPermissionsSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // A package URI naming this app selects its own details page.
    val uri = Uri.fromParts("package", context.packageName, null)
    intent.setData(uri)
    context.startActivity(intent)
}

/**
 * An empty array counts as not granted; otherwise every entry must be granted.
 */
fun PermissionUtils.isPermissionGranted(grantResults: IntArray): Boolean = grantResults.size != 0 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
