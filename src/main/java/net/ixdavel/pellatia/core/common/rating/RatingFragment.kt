/*
 * Shows a rating view with thumbs-up and thumbs-down buttons and forwards each press to an
 * optional listener, passing the fragment itself as the DialogInterface. The greeting text comes
 * from the string argument stored under TITLE.
 */
package net.ixdavel.pellatia.core.common.rating

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.ixdavel.pellatia.core.common.databinding.FragmentRatingBinding
import net.ixdavel.pellatia.core.common.ui.fragment.PellatiaFragment

class RatingFragment : PellatiaFragment() {

    interface OnRatingClickedListener {
        fun onPositiveClicked(dialogInterface: DialogInterface)
        fun onNegativeClicked(dialogInterface: DialogInterface)
    }

    private lateinit var binding: FragmentRatingBinding
    var onRatingClickedListener: OnRatingClickedListener? = null

    companion object {
        const val TITLE = "title"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach the view to the
        // container.
        binding = FragmentRatingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thumbsUpPressed.setOnClickListener {
            // If no listener is set, presses do nothing.
            onRatingClickedListener?.onPositiveClicked(this)
        }
        binding.thumbsDownPressed.setOnClickListener {
            onRatingClickedListener?.onNegativeClicked(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is read again on every resume. If the arguments are missing or have no TITLE
        // entry, the greeting text is set to null.
        binding.greetingText.text = arguments?.getString(TITLE)
    }
}
