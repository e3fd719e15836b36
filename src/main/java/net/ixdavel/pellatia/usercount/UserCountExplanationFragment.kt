/*
 * Bottom sheet explaining the user count, with a learn-more action and a cancel button. The caller
 * sets the count and the action before the view is created, and onCreateView reads both when it
 * inflates. Calling the setters later does not change a sheet that is already shown.
 */
package net.ixdavel.pellatia.usercount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.ui.widget.sheet.PellatiaBottomSheetDialogFragment
import net.ixdavel.pellatia.databinding.FragmentUserCountInformationBinding

/**
 * Sheet that explains the user count; without a count it shows the general explanation.
 */
class UserCountExplanationFragment : PellatiaBottomSheetDialogFragment() {

    /**
     * These fields are not kept in saved state, so a recreated sheet starts with a null count and
     * an action that does nothing.
     */
    private var userCount: Int? = null
    private var onShowMoreInfoClicked: () -> Unit = {}

    fun setUserCount(userCount: Int?) {
        this.userCount = userCount
    }

    fun setOnShowMoreInfoClicked(onShowMoreInfoClicked: () -> Unit) {
        this.onShowMoreInfoClicked = onShowMoreInfoClicked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUserCountInformationBinding.inflate(inflater, container, false)
        // A count such as 42 is the format argument of the explanation string. A null count
        // selects the fallback text instead.
        binding.explanationTextView.text = userCount?.let {
            getString(R.string.feature_usercount_users_in_system_explanation, it)
        } ?: getString(R.string.feature_usercount_users_in_system_explanation_fallback)
        // Runs the caller's action, then dismisses the sheet. Cancel only dismisses it.
        binding.learnMoreButton.setOnClickListener {
            onShowMoreInfoClicked()
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
