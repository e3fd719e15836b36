/*
 * Shows a modal bottom sheet that explains a user count, driven by a view model's state.
 * UserCountBottomSheet gets the view model, collects its state and wraps the sheet in
 * PellatiaViewModelScaffold. UserCountBottomSheetContent then picks a layout from that state:
 * Loading shows only the header, while Explanation adds the explanation text and a learn-more
 * button. The learn-more action first reports an interaction to the view model and then dismisses
 * the sheet. A preview draws the content in a sheet-shaped column, with no view model behind it.
 */
package net.ixdavel.pellatia.feature.usercount.ui.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.molecules.PellatiaDragHandle
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.usercount.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserCountBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state instead of creating new ones.
    val viewModel: UserCountBottomSheetViewModel = viewModel()
    // Because the state is collected here, each new value from the view model recomposes this
    // function and the sheet content below it.
    val state by viewModel.state.collectAsState()

    PellatiaViewModelScaffold(Unit, viewModel) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            containerColor = AppTheme.colors.surface,
            dragHandle = { PellatiaDragHandle() },
        ) {
            // Keying remember on viewModel and onDismiss keeps one lambda instance across
            // recompositions. A new onDismiss from the caller still yields a fresh lambda, so the
            // old callback is never kept.
            val onLearnMoreClicked = remember(viewModel, onDismiss) {
                {
                    // The interaction is reported before onDismiss runs, so the view model sees
                    // the click before the caller hides the sheet.
                    viewModel.onInteraction(UserCountBottomSheetInteraction.LearnMoreClicked)
                    onDismiss()
                }
            }

            UserCountBottomSheetContent(
                state = state,
                onLearnMoreClicked = onLearnMoreClicked,
                onCloseClicked = onDismiss,
            )
        }
    }
}

@Composable
fun UserCountBottomSheetContent(
    state: UserCountBottomSheetState,
    onLearnMoreClicked: () -> Unit = {},
    onCloseClicked: () -> Unit = {},
) {
    // The state alone decides the layout; every branch gets onCloseClicked, so the sheet can be
    // closed from any state.
    when (state) {
        is UserCountBottomSheetState.Loading -> {
            UserCountBottomSheetLoading(
                onCloseClicked = onCloseClicked,
            )
        }
        is UserCountBottomSheetState.Explanation -> {
            UserCountBottomSheetExplanation(
                userCount = state.userCount,
                onCloseClicked = onCloseClicked,
                onLearnMoreClicked = onLearnMoreClicked,
            )
        }
    }
}

@Composable
private fun UserCountBottomSheetLoading(
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The loading layout has only the header, which keeps the title and the close button
        // available while the count is not yet known.
        UserCountBottomSheetHeader(onCloseClicked = onCloseClicked)
    }
}

@Composable
private fun UserCountBottomSheetExplanation(
    userCount: Int?,
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
    onLearnMoreClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        UserCountBottomSheetHeader(onCloseClicked = onCloseClicked)

        // A non-null count is formatted into the explanation string; for example, 42 fills the
        // string's placeholder. A null count falls back to a separate string that takes no
        // argument.
        val explanation = userCount?.let {
            stringResource(
                id = R.string.feature_usercount_users_in_system_explanation,
                it,
            )
        } ?: stringResource(
            id = R.string.feature_usercount_users_in_system_explanation_fallback,
        )
        PellatiaBodyText(text = explanation)

        PellatiaFilledButton(
            onClick = onLearnMoreClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
        ) {
            PellatiaBodyText(text = stringResource(id = R.string.feature_usercount_learn_more))
        }

    }
}

@Composable
private fun UserCountBottomSheetHeader(
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
) {
    // SpaceBetween puts the title at the start of the row and the close button at the end,
    // whatever the title's width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PellatiaHeadlineText(text = stringResource(id = R.string.feature_usercount_title))
        IconButton(onClick = onCloseClicked) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * The provider supplies the states, and the preview renders one for each. The callbacks keep their
 * no-op defaults, so nothing is dismissed or reported.
 */
@ThemedPreviews
@Composable
private fun UserCountBottomSheetPreview(
    @PreviewParameter(UserCountBottomSheetStateParameterProvider::class)
    state: UserCountBottomSheetState,
) {
    AppTheme {
        Surface(color = AppTheme.colors.primary) {
            // Clipping to the bottom-sheet shape over a primary-coloured surface makes the sheet's
            // rounded edges visible without a real ModalBottomSheet.
            Column(
                modifier = Modifier
                    .clip(PellatiaShapes.bottomSheet)
                    .background(AppTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PellatiaDragHandle()

                UserCountBottomSheetContent(state = state)
            }
        }
    }
}
