/*
 * Drives the user-count bottom sheet. On initialize it registers as a repository listener and
 * shows the current active user count, and each change callback then replaces the state with a new
 * explanation. dispose resets the state and unregisters the listener, so every initialize should
 * be paired with a dispose. The single interaction opens a help center article and logs an
 * analytics event.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet

import javax.inject.Inject

import kotlinx.coroutines.flow.update

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModel
import net.ixdavel.pellatia.feature.usercount.data.model.UserCount
import net.ixdavel.pellatia.feature.usercount.domain.repository.UserCountRepository
import net.ixdavel.pellatia.feature.usercount.ui.sheet.UserCountBottomSheetState.Explanation
import net.ixdavel.pellatia.feature.usercount.ui.sheet.UserCountBottomSheetState.Loading
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler

class UserCountBottomSheetViewModel @Inject constructor(
  private val userCountRepository: UserCountRepository,
  private val helpCenterHandler: HelpCenterHandler
) : PellatiaViewModel<Unit, UserCountBottomSheetInteraction, UserCountBottomSheetState>(Loading),
  UserCountRepository.OnUserCountChangedListener {

  private companion object {
    const val ANALYTICS_TAG = "user-count"
    const val ARTICLE_COLLABORATIVE_ROUTING_ID = 360010648960L
  }

  override fun initialize(navigationTarget: Unit) {
    // Registering before reading userCount means that a change arriving between the two steps
    // still reaches onUserCountChanged.
    userCountRepository.addOnUserCountChangedListener(this)
    _state.update { Explanation(userCount = userCountRepository.userCount?.activeUserCount) }
    GMAnalytics.postEvent(ANALYTICS_TAG, "user opened user count explanation")
  }

  override fun dispose() {
    // Resetting before unregistering means a reused view model starts again from the default state
    // passed to the base class.
    _state.update { defaultState }
    userCountRepository.removeOnUserCountChangedListener(this)
  }

  override fun onUserCountChanged(userCount: UserCount?) {
    _state.update {
      Explanation(userCount = userCount?.activeUserCount)
    }
  }

  override fun onInteraction(interaction: UserCountBottomSheetInteraction) {
    when (interaction) {
      is UserCountBottomSheetInteraction.LearnMoreClicked -> onLearnMoreClicked()
    }
  }

  private fun onLearnMoreClicked() {
    helpCenterHandler.showHelpCenterArticle(ARTICLE_COLLABORATIVE_ROUTING_ID)
    GMAnalytics.postEvent(ANALYTICS_TAG, "user opened help center article about collaborative routing")
  }
}
