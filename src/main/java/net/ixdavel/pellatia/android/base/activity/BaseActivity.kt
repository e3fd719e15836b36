/*
 * Tracks whether the activity is in the foreground and registers it as the application's current
 * activity while resumed. It relays start, resume, pause and destroy callbacks to registered
 * listeners, which are all dropped on destroy. It also stores the request code in started intents,
 * refuses launches of intents nothing can handle, records recreation, and toggles lock-screen and
 * keep-screen-on window flags.
 */
package net.ixdavel.pellatia.android.base.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import net.ixdavel.pellatia.android.base.app.BaseApplication

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set true in onStart and onResume, and false in onPause and onDestroy, so a started but
     * paused activity reads false.
     */
    var active = false
        private set

    var isRecreateTriggered = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val lifeCycleListeners: MutableList<LifeCycleListener> = ArrayList()

    protected val baseApplication: BaseApplication
        get() = application as BaseApplication

    override fun onStart() {
        active = true
        super.onStart()
        for (listener in lifeCycleListeners) {
            listener.onStart()
        }
    }

    override fun onResume() {
        active = true
        super.onResume()
        baseApplication.currentActivity = this
        for (listener in lifeCycleListeners) {
            listener.onResume()
        }
    }

    override fun onPause() {
        active = false
        super.onPause()
        for (listener in lifeCycleListeners) {
            listener.onPause()
        }
    }

    override fun onDestroy() {
        // Only clears the application's reference if it still points here, so a newer activity
        // that already resumed is not unset.
        if (baseApplication.currentActivity == this) {
            baseApplication.currentActivity = null
        }
        active = false
        super.onDestroy()
        for (listener in lifeCycleListeners) {
            listener.onDestroy()
        }
        lifeCycleListeners.clear()
    }

    fun addLifeCycleListener(lifeCycleListener: LifeCycleListener) {
        // Listeners are compared with equals, so adding the same one twice keeps a single entry
        // that gets each callback once.
        if (!lifeCycleListeners.contains(lifeCycleListener)) {
            lifeCycleListeners.add(lifeCycleListener)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // The request code is also stored as an extra under REQUEST_CODE, so the started activity
        // can read which code launched it.
        intent.putExtra(REQUEST_CODE, requestCode)
        super.startActivityForResult(intent, requestCode)
    }

    fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    open class LifeCycleListener {
        open fun onStart() {}
        open fun onResume() {}
        open fun onPause() {}
        open fun onDestroy() {}
    }

    @Throws(NoActivityFoundException::class)
    fun startActivitySafe(intent: Intent) {
        // When no activity matches the intent with MATCH_DEFAULT_ONLY, this throws
        // NoActivityFoundException instead of starting it.
        if (canStartActivitySafe(intent)) {
            super.startActivity(intent)
        } else {
            throw NoActivityFoundException(intent)
        }
    }

    private fun canStartActivitySafe(intent: Intent): Boolean {
        val resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfos.isNotEmpty()
    }

    override fun recreate() {
        // The flag is set before the call, so it is already true during the teardown that recreate
        // starts.
        isRecreateTriggered = true
        super.recreate()
    }

    open fun enableScreenAlwaysOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    open fun disableScreenAlwaysOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun runDelayedOnUiThread(runnable: Runnable, delay: Long) {
        // Runs the runnable on the main looper after delay milliseconds, whatever thread calls
        // this.
        handler.postDelayed(runnable, delay)
    }

    class NoActivityFoundException(val intent: Intent)
        : Exception("There was no Activity found for this Intent: $intent")

    companion object {
        const val CLOSE_ACTIVITY = "close-activity"
        const val REQUEST_CODE = "requestCode"
    }
}
