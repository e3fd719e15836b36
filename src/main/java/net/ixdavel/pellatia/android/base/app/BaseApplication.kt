/*
 * Base Application that keeps process-wide state reachable from static code. It holds a weak
 * reference to itself, a weak reference to the current BaseActivity, and a flag that tracks
 * whether the process is in the background. onCreate publishes the instance and registers with
 * ProcessLifecycleOwner, whose ON_PAUSE and ON_RESUME events set the flag that inBackground reads.
 * The static getters return null or a default when no instance is published.
 */
package net.ixdavel.pellatia.android.base.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.android.base.activity.BaseActivity
import java.lang.ref.WeakReference
import java.util.Locale

abstract class BaseApplication : Application(), LifecycleObserver {

    /**
     * Weak so that tracking the current activity does not keep it from being garbage collected.
     * The getter returns null once the activity is collected.
     */
    private var activityWeakReference: WeakReference<BaseActivity>? = null

    var currentActivity: BaseActivity?
        get() = activityWeakReference?.get()
        set(value) {
            GMLog.d("Setting current activity: $value")
            activityWeakReference = if (value != null) {
                WeakReference<BaseActivity>(value)
            } else {
                null
            }
        }

    override fun onCreate() {
        // Published before super.onCreate so that instance is already non-null while the rest of
        // startup runs.
        appInstance = WeakReference<BaseApplication>(this)
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        backgroundFlag = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        backgroundFlag = false
    }

    abstract fun onDestroy()

    companion object {

        const val DIALOG_TAG = "dialog"

        const val ORIGINAL_INTENT = "original_intent"

        private var appInstance: WeakReference<BaseApplication>? = null

        @JvmStatic
        val instance: BaseApplication?
            get() = appInstance?.get()

        // Starts true, so inBackground reports background until the process lifecycle first
        // delivers ON_RESUME.
        private var backgroundFlag = true

        @JvmStatic
        val inBackground: Boolean
            get() = backgroundFlag

        @JvmStatic
        val locale: Locale
            get() {
                // Falls back to the default JVM locale when no instance is published or when
                // resources or configuration is null.
                return instance?.run {
                    resources?.configuration?.locale
                } ?: Locale.getDefault()
            }
    }
}
