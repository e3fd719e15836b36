package net.ixdavel.pellatia.core.common.app

import android.content.Context

/**
 * Either context may be null, so callers must handle it being absent.
 */
interface ContextProvider {
	val applicationContext: Context?
	val activityContext: Context?
}
