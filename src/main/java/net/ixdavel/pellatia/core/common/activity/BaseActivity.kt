package net.ixdavel.pellatia.core.common.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import net.ixdavel.pellatia.core.common.app.BaseApplication
import net.ixdavel.pellatia.core.utils.gmLogDebug

/**
 * This is the superclass for all activities in the application. It provides some additional functionality.
 *
 * When overriding [.onDestroy], [.onPause], [.onResume] or [.onStart] remember to call the superclass' method
 * e.g. super.onResume();
 */
abstract class BaseActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())

    private val lifeCycleListeners: MutableList<LifeCycleListener> = ArrayList()

    /**
     * This flag has no official purpose and can be used to mark an Activity as active.
     */
    var active: Boolean = false
        private set

    /**
     * Returns true if this Activity has been restarted during its lifecycle by calling [.recreate]
     */
    var recreateTriggered = false
        private set

    override fun onStart() {
        this.active = true
        super.onStart()
        // Listeners run after super.onStart, so they see the activity already started and marked
        // active.
        for (lifeCycleListener in this.lifeCycleListeners) {
            lifeCycleListener.onStart()
        }
    }

    override fun onResume() {
        this.active = true
        super.onResume()
        // The activity registers itself as current on every resume, and onDestroy only clears it
        // if it is still this one.
        this.baseApplication.currentActivity = this
        for (lifeCycleListener in this.lifeCycleListeners) {
            lifeCycleListener.onResume()
        }
    }

    override fun onPause() {
        // active is true from onStart until onPause, and false after onPause or onDestroy.
        this.active = false
        super.onPause()
        for (lifeCycleListener in this.lifeCycleListeners) {
            lifeCycleListener.onPause()
        }
    }

    override fun onDestroy() {
        // Clear the reference only if it still points here; another activity may already have
        // resumed and replaced it.
        if (this.baseApplication.currentActivity == this) {
            this.baseApplication.currentActivity = null
        }

        this.active = false
        super.onDestroy()
        for (lifeCycleListener in this.lifeCycleListeners) {
            lifeCycleListener.onDestroy()
        }
        // Listeners are dropped once destroyed, so none outlive this activity or are called again.
        this.lifeCycleListeners.clear()
    }

    fun addLifeCycleListener(lifeCycleListener: LifeCycleListener) {
        // Duplicates are ignored, so each listener gets every callback exactly once.
        if (!this.lifeCycleListeners.contains(lifeCycleListener)) {
            this.lifeCycleListeners.add(lifeCycleListener)
        }
    }

    public override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // The request code is also copied into the intent under REQUEST_CODE, so the started
        // activity can read it.
        intent.putExtra(REQUEST_CODE, requestCode)
        super.startActivityForResult(intent, requestCode)
    }

    protected val baseApplication: BaseApplication
        get() = application as BaseApplication

    fun unlockOrientation() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Throws a NoActivityFoundException if no [Activity] could be found that can handle the given [Intent].
     */
    @Throws(NoActivityFoundException::class)
    fun startActivitySafe(intent: Intent) {
        // Resolvability is checked first, so callers get this checked exception instead of the
        // framework's ActivityNotFoundException.
        if (!canStartActivitySafe(intent)) {
            throw NoActivityFoundException(intent)
        }

        super.startActivity(intent)
    }

    private fun canStartActivitySafe(intent: Intent): Boolean {
        val packageManager = packageManager
        // MATCH_DEFAULT_ONLY keeps only activities with the DEFAULT category, which is how
        // startActivity resolves implicit intents.
        val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities.isNotEmpty()
    }

    override fun recreate() {
        // Set before super, so the flag is already true during the teardown that recreate starts.
        recreateTriggered = true
        super.recreate()
    }

    open fun enableScreenAlwaysOn() {
        gmLogDebug(this) { "Enabling screen always on" }
        // disableScreenAlwaysOn clears exactly this same set of flags.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    open fun disableScreenAlwaysOn() {
        gmLogDebug(this) { "Disabling screen always on" }
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    fun registerExportedReceiverSafe(receiver: BroadcastReceiver, filter: IntentFilter) {
        // The flags overload of registerReceiver needs API 26 (O); older versions register without
        // an export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

    fun registerReceiverSafe(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Before API 33 the flag is ignored; ContextCompat then guards the receiver with the
            // app's own signature permission.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

    fun runDelayedOnUiThread(runnable: Runnable, delay: Long) {
        // Posted to the main looper, so the runnable runs on the UI thread after delay
        // milliseconds.
        handler.postDelayed(runnable, delay)
    }

    /**
     * Use this if you want to register an object that is dependent on the lifecycle of this Activity so that it can act
     * accordingly.
     */
    open class LifeCycleListener {

        open fun onStart() {}

        open fun onResume() {}

        open fun onPause() {}

        open fun onDestroy() {}
    }

    /**
     * This exception is thrown whenever you try to invoke [Context.startActivity] for an Intent,
     * but the system did not find any Activity that could handle the Intent.
     */
    class NoActivityFoundException(val intent: Intent) :
        Exception("There was no Activity found for this Intent: $intent")

    companion object {

        const val REQUEST_CODE: String = "requestCode"

        const val CLOSE_ACTIVITY: String = "close-activity"
    }
}
