/*
 * Provides a base Application that keeps weak static references to the app and to the current
 * activity, so holding them does not keep either alive. It also registers itself with the process
 * lifecycle to track whether the app is in the foreground.
 */
package net.ixdavel.pellatia.core.common.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import java.lang.ref.WeakReference
import java.util.Locale
import net.ixdavel.pellatia.core.common.activity.BaseActivity
import net.ixdavel.pellatia.core.utils.gmLogDebug

abstract class BaseApplication : Application(), LifecycleObserver {
	companion object {
		@JvmStatic
		var inBackground = true
			private set
		private var applicationWeakReference: WeakReference<BaseApplication>? = null

		@JvmStatic
		val instance: BaseApplication?
			get() = applicationWeakReference?.get()

		@JvmStatic
		val locale: Locale
			get() = instance?.resources?.configuration?.locale ?: Locale.getDefault()

		const val DIALOG_TAG = "dialog"
		const val ORIGINAL_INTENT = "original_intent"
	}

	private var activityWeakReference: WeakReference<BaseActivity>? = null

	var currentActivity: BaseActivity?
		get() = activityWeakReference?.get()
		set(value) {
			gmLogDebug(this, { "Setting current activity: $value" })
			// Setting null clears the reference rather than wrapping a null.
			activityWeakReference = value?.let { WeakReference(it) }
		}

	override fun onCreate() {
		applicationWeakReference = WeakReference(this)
		super.onCreate()
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
	}

	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)
		// Also set here: a subclass may be injected (and ask for instance) before onCreate runs.
		applicationWeakReference = WeakReference(this)
		// MultiDex needs the base context, so it is installed after super.attachBaseContext has
		// attached it.
		MultiDex.install(this)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onPause() {
		inBackground = true
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResume() {
		inBackground = false
	}

	abstract fun onDestroy()
}
