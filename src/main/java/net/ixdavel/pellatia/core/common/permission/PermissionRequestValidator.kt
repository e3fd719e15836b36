package net.ixdavel.pellatia.core.common.permission

import android.content.Context

/**
 * Declared as a fun interface so a validator can be written as a lambda.
 */
fun interface PermissionRequestValidator {

    /**
     * Returns true if the permission request should be processed.
     * As soon as one of the validators returns false, the request will not be executed.
     * */
    fun validate(context: Context, permissions: List<String>): Boolean

}
