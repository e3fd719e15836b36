/*
 * Records when the user last touched the screen by laying a full-size FrameLayout over the
 * activity content after creation. Its touch listener stamps the current time and does not consume
 * the event, so the interface underneath still receives touches.
 */
package net.ixdavel.pellatia.core.common.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import net.ixdavel.pellatia.core.common.ui.UserTouchTracker
import net.ixdavel.pellatia.core.utils.gmLogDebug

abstract class TouchTrackingActivity : BaseActivity(), UserTouchTracker {

    /**
     * Stays zero until the first touch, so timeSinceLastUserTouch then equals the full epoch
     * milliseconds.
     */
    override var lastUserTouchTimestamp: Long = 0

    override val timeSinceLastUserTouch: Long
        get() = System.currentTimeMillis() - lastUserTouchTimestamp

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after onCreate, so the overlay is added after any content set there and sits
        // on top of it.
        initTouchDetectionLayout()
    }

    private fun initTouchDetectionLayout() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        if (rootView != null) {
            rootView.addView(createTouchAwareView())
        }
    }

    private fun createTouchAwareView(): View {
        val view = FrameLayout(this)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        view.isClickable = false
        view.setOnTouchListener { _, _ ->
            lastUserTouchTimestamp = System.currentTimeMillis()
            gmLogDebug(this) { "Touch detected" }
            // Returning false from a non-clickable view leaves the down event unconsumed, so it
            // passes to the views below. The rest of that gesture goes to those views, so usually
            // only the start of each gesture updates the timestamp.
            false
        }

        return view
    }
}
