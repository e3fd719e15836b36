/*
 * Keeps a stack of fullscreen fragments layered in the container given by fullScreenWrapperId.
 * attachFullscreenFragment adds a fragment in a back-stacked transaction and makes the activity
 * its attach and detach listener. onAttach then pushes the fragment onto attachedFragments, whose
 * last element is the top. After each change the stack is walked from the top down: the top
 * fragment is shown, and everything below the first immersive fragment is hidden. The activity's
 * own views are hidden for immersive fragments and restored once the stack is empty.
 */
package net.ixdavel.pellatia.core.common.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import java.util.ArrayDeque
import java.util.Deque
import net.ixdavel.pellatia.core.common.activity.StyleableActivity
import net.ixdavel.pellatia.core.common.ui.ActivityViewVisibilityToggle
import net.ixdavel.pellatia.core.common.ui.fragment.FullscreenFragment
import net.ixdavel.pellatia.core.utils.gmLogDebug

abstract class FullscreenFragmentActivity : StyleableActivity(),
    ActivityViewVisibilityToggle, FullscreenFragment.AttachListener, FullscreenFragment.DetachListener {

    companion object {
        private const val FULLSCREEN_FRAGMENT_TAG = "FULLSCREEN_FRAGMENT_TAG"
    }

    abstract val fullScreenWrapperId: Int

    /**
     * Ordered by attach time. Only FullscreenFragment instances enter it, through onAttach.
     */
    private val attachedFragments: Deque<FullscreenFragment> = ArrayDeque()

    fun getTopFragment(): FullscreenFragment? {
        return attachedFragments.lastOrNull()
    }

    val anyFullscreenFragmentAttached: Boolean
        get() = !attachedFragments.isEmpty()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of savedInstanceState, so the superclass never receives saved state.
        super.onCreate(null)
    }

    /**
     * Custom animations apply only when the array holds exactly two entries, used as enter and
     * exit. The default empty array skips them.
     */
    fun attachFullscreenFragment(
        fragment: Fragment,
        tag: String? = getTag(fragment),
        animation: IntArray? = intArrayOf()
    ) {
        // Skips the fragment if it is already in a fragment manager or already on the stack, so no
        // duplicate entries are made.
        if (!isAdded(fragment)) {
            attachLifeCycleListener(fragment)
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            if (animation != null && animation.size == 2) {
                transaction.setCustomAnimations(animation[0], animation[1])
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(fullScreenWrapperId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
        }
    }

    private fun getTag(fragment: Fragment): String {
        return if (fragment is FullscreenFragment)
            // Throws a NullPointerException if a FullscreenFragment has no fragmentTag.
            fragment.fragmentTag!!
        else FULLSCREEN_FRAGMENT_TAG + ":" + fragment.javaClass.getSimpleName()
    }

    private fun isAdded(fragment: Fragment): Boolean {
        // For other fragment types this checks contains(null), which is false because ArrayDeque
        // holds no nulls.
        return fragment.isAdded() || attachedFragments.contains(if (fragment is FullscreenFragment) fragment else null)
    }

    private fun attachLifeCycleListener(fragment: Fragment) {
        // Plain fragments are still added, but they are never tracked on the stack.
        if (fragment is FullscreenFragment) {
            fragment.addAttachListener(this)
            fragment.addDetachListener(this)
        }
    }

    fun detachFullscreenFragment() {
        detachFullscreenFragment(true)
    }

    /**
     * Only the top fragment is dismissed. Its entry is removed from attachedFragments later, in
     * onDetach, and not here.
     */
    private fun detachFullscreenFragment(withAnimation: Boolean) {
        if (!attachedFragments.isEmpty()) {
            if (withAnimation) {
                attachedFragments.peekLast().dismissWithAnimation()
            } else {
                attachedFragments.peekLast().dismiss()
            }
        }
    }

    override fun onAttach(fragment: Fragment) {
        // Throws a ClassCastException for any other fragment type.
        val fullscreenFragment: FullscreenFragment = fragment as FullscreenFragment
        attachedFragments.add(fullscreenFragment)
        gmLogDebug { "Attaching new Fragment[$fragment]" }
        if (fullscreenFragment.requiresImmersiveMode()) {
            hideAllViews()
        }
        updateFragmentVisibilityFromHierarchy()
    }

    override fun onDetach(fragment: Fragment) {
        // remove returns false for untracked fragments, so those detach events change nothing.
        if (attachedFragments.remove(if (fragment is FullscreenFragment) fragment else null)) {
            gmLogDebug { "Detaching Fragment[$fragment]" }
            if (attachedFragments.isEmpty()) {
                showAllViews()
                applyNavigationBarColor()
            } else {
                updateFragmentVisibilityFromHierarchy()
            }
        }
    }

    /**
     * Example: for the stack [A, B(immersive), C], the walk visits C, B and then A. C is shown, B
     * sets the flag, and A is hidden. Fragments between the top and the first immersive one are
     * neither shown nor hidden.
     */
    private fun updateFragmentVisibilityFromHierarchy() {
        gmLogDebug { "UpdateVisibility" }
        var hideUnderlyingFragments = false
        val iterator: Iterator<FullscreenFragment> = attachedFragments.descendingIterator()
        while (iterator.hasNext()) {
            val fragment = iterator.next()
            // is top fragment
            if (fragment == attachedFragments.getLast()) {
                gmLogDebug { "Showing top [$fragment]" }
                fragment.show()
            }
            if (hideUnderlyingFragments) {
                gmLogDebug { "Hiding [$fragment]" }
                fragment.hide()
                continue
            } else if (fragment.requiresImmersiveMode()) {
                gmLogDebug { "[$fragment] requests immersive mode -> Hiding all underlying fragments" }
                hideUnderlyingFragments = true
            }
        }
    }

    /**
     * A one-argument call resolves to this overload; it behaves the same as the defaulted version.
     */
    fun attachFullscreenFragment(fragment: Fragment) {
        attachFullscreenFragment(fragment, getTag(fragment), intArrayOf())
    }

    fun attachFullscreenFragment(fragment: Fragment, tag: String?) {
        attachFullscreenFragment(fragment, tag, intArrayOf())
    }
}
