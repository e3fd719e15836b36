package net.ixdavel.pellatia.core.common.app

import android.content.Context

/**
 * The application context is always there; the activity context may be null (no activity in
 * front), so callers must handle it being absent.
 */
interface ContextProvider {
	val applicationContext: Context
	val activityContext: Context?
}
