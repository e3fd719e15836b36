package net.ixdavel.pellatia.core.common.app

import android.content.Context
import net.ixdavel.pellatia.core.common.activity.BaseActivity

/**
 * The application's context, and the activity that was resumed last while it is alive (null
 * when none is, or when the application is no BaseApplication).
 */
class AndroidContextProvider(private val application: Context) : ContextProvider, CurrentActivityProvider {

	override val applicationContext: Context
		get() = application

	override val activityContext: Context?
		get() = getCurrentActivity()

	override fun getCurrentActivity(): BaseActivity? = (application as? BaseApplication)?.currentActivity
}
