/*
 * Shows the suggestions fragment as a fullscreen overlay and tears it down when navigation starts,
 * the fragment detaches, or the user picks an action. handleSuggestionDisplay proceeds only when
 * no fragment is held and navigation is inactive. It then wires this handler as the fragment's
 * suggestions and detach listener, and registers for navigation-start events once the fragment
 * attaches. Every exit path goes through dismiss, which animates the fragment away, clears the
 * held reference and unregisters from navigation events. Follow-up actions such as opening search
 * or the QR scanner are queued as extra detach listeners, so they run after the fragment has gone.
 */
package net.ixdavel.pellatia.feature.suggestions.ui

import androidx.fragment.app.Fragment
import javax.inject.Inject
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.pellatia.core.common.SearchHandler
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.common.ui.fragment.FullscreenFragment
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate

class SuggestionDisplayHandler @Inject constructor(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val navigationSdk: NavigationSdk,
) : NavigationEventHandler.OnNavigationStartedListener,
    FullscreenFragment.DetachListener,
    SuggestionsFragment.SuggestionsListener {

    private var suggestionsFragment: SuggestionsFragment? = null
    private var onScanQrCodeClick: () -> Unit = {}

    private fun canDisplaySuggestions(): Boolean {
        return suggestionsFragment == null &&
            !navigationSdk.navigationActive
    }

    // region Fragment display handling

    fun handleSuggestionDisplay(fullscreenFragmentActivity: FullscreenFragmentActivity, onScanQrCodeClick: () -> Unit) {
        if (canDisplaySuggestions()) showSuggestionFragment(fullscreenFragmentActivity, onScanQrCodeClick)
    }

    private fun showSuggestionFragment(activity: FullscreenFragmentActivity, onScanQrCodeClick: () -> Unit) {
        this.onScanQrCodeClick = onScanQrCodeClick
        val fragment = SuggestionsFragment()
        fragment.setSuggestionsListener(this)
        fragment.addDetachListener(this)
        // Registering on attach ties the navigation listener to a live fragment, and dismiss
        // removes it again.
        fragment.addAttachListener { navigationSdk.addOnNavigationStartedListener(this) }
        suggestionsFragment = fragment
        activity.attachFullscreenFragment(fragment)
    }

    override fun onDetach(fragment: Fragment) {
        dismiss()
        suggestionsFragment = null
    }

    private fun dismiss() {
        with(suggestionsFragment) {
            this?.dismissWithAnimation()
            suggestionsFragment = null
        }
        navigationSdk.removeOnNavigationStartedListener(this)
    }

    override fun onNavigationStarted(routable: Routable) {
        dismiss()
    }

    // endregion

    // region Suggestions listener

    override fun onSearchClicked() {
        // This is queued before dismiss because dismiss clears suggestionsFragment. The activity
        // is read from the detached fragment inside the callback.
        suggestionsFragment?.addDetachListener {
            (it.activity as? SearchHandler)?.showSearch()
        }
        dismiss()
    }

    override fun onEntryClicked(routable: Routable?) {
        dismiss()
        routable?.let { navigationStartDelegate.startNavigation(it) }
    }

    override fun onQrCodeScanButtonClicked() {
        suggestionsFragment?.addDetachListener {
            onScanQrCodeClick()
        }
        dismiss()
    }

    // endregion
}
