/*
 * Draws two modal radio-choice dialogs in Compose, one for the app theme and one for sound, and
 * two previews that host them. Neither dialog keeps any selection state: the caller passes the
 * current choice in and receives every click as a NavigationInfoSheetInteraction. Tapping an
 * option reports ThemeSelected or SoundSelected without closing the dialog. Closing happens only
 * when the caller reacts to DismissDialog, which both the OK button and an outside tap or back
 * press send.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.molecules.buttons.PellatiaTextButton
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetInteraction
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState

/**
 * The radio marks follow selectedOption alone, so a pick shows only after the caller feeds the new
 * value back in; the dialog stays open until the caller handles DismissDialog.
 */
@Composable
fun ThemeDialog(
    selectedOption: AppThemeHandler.AppTheme,
    modifier: Modifier = Modifier,
    onInteraction: (NavigationInfoSheetInteraction) -> Unit = {},
) {
    // The list order sets the on-screen row order, and each enum value carries its own localized
    // label, so adding a theme means adding a pair here.
    val options = listOf(
        AppThemeHandler.AppTheme.LIGHT to stringResource(id = R.string.settings_app_theme_default),
        AppThemeHandler.AppTheme.DARK to stringResource(id = R.string.settings_app_theme_dark),
        AppThemeHandler.AppTheme.AUTO to stringResource(id = R.string.settings_app_theme_automatic)
    )

    // Back press or a tap outside the card reports DismissDialog instead of closing anything
    // itself, so the caller owns visibility.
    Dialog(onDismissRequest = { onInteraction(NavigationInfoSheetInteraction.DismissDialog) }) {
        // The caller's modifier styles only this card, not the Dialog window, and the card has no
        // padding of its own; only the headline below is padded.
        Column(
            modifier = modifier
                .background(
                    color = AppTheme.colors.surfaceCard,
                    shape = PellatiaShapes.surfaceCard
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PellatiaHeadlineText(
                text = stringResource(id = R.string.settings_night_mode_title),
                modifier = Modifier.padding(16.dp),
                style = HeadlineTextDefaults.small()
            )
            // Each destructured pair becomes one row, so three options give three rows in list
            // order.
            options.forEach { (option, label) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The whole row reports the choice, so a tap on the label works like a
                            // tap on the radio button.
                            onInteraction(
                                NavigationInfoSheetInteraction.ThemeSelected(
                                    option
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selected flag is a plain equality check, so if selectedOption matches no
                    // listed option, no button shows as selected.
                    RadioButton(
                        selected = option == selectedOption,
                        onClick = {
                            onInteraction(
                                NavigationInfoSheetInteraction.ThemeSelected(
                                    option
                                )
                            )
                        },
                        colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.primary)
                    )
                    PellatiaBodyText(text = label)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // OK only sends DismissDialog; the choice was already reported when the row was
                // tapped, so there is nothing to confirm here.
                PellatiaTextButton(
                    onClick = {
                        onInteraction(
                            NavigationInfoSheetInteraction.DismissDialog
                        )
                    },
                    content = { PellatiaBodyText(text = stringResource(android.R.string.ok)) },
                )
            }
        }
    }
}

/**
 * Same structure and event flow as ThemeDialog, with SoundSelected as the pick event and the two
 * sound options instead of three themes.
 */
@Composable
fun SoundDialog(
    selectedOption: NavigationInfoSheetState.SettingsCardState.SoundOption,
    modifier: Modifier = Modifier,
    onInteraction: (NavigationInfoSheetInteraction) -> Unit = {},
) {
    // ON is listed first, so it renders as the top row.
    val options = listOf(
        NavigationInfoSheetState.SettingsCardState.SoundOption.ON to stringResource(id = R.string.settings_app_sound_on),
        NavigationInfoSheetState.SettingsCardState.SoundOption.OFF to stringResource(id = R.string.settings_app_sound_off)
    )
    // Dismissal is left to the caller, exactly as in the theme dialog.
    Dialog(onDismissRequest = { onInteraction(NavigationInfoSheetInteraction.DismissDialog) }) {
        Column(
            modifier = modifier
                .background(
                    color = AppTheme.colors.surfaceCard,
                    shape = PellatiaShapes.surfaceCard
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PellatiaHeadlineText(
                text = stringResource(id = R.string.settings_audio_enabled_title),
                modifier = Modifier.padding(16.dp),
                style = HeadlineTextDefaults.small()
            )
            // Two pairs give two rows; a tap on a row or its radio button sends SoundSelected with
            // that row's option.
            options.forEach { (option, label) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onInteraction(
                                NavigationInfoSheetInteraction.SoundSelected(
                                    option
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Matching uses equality against selectedOption, so the mark moves only after
                    // the caller passes the new option back in.
                    RadioButton(
                        selected = option == selectedOption,
                        onClick = {
                            onInteraction(
                                NavigationInfoSheetInteraction.SoundSelected(
                                    option
                                )
                            )
                        },
                        colors = RadioButtonDefaults.colors(selectedColor = AppTheme.colors.primary)
                    )
                    PellatiaBodyText(text = label)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Like the theme dialog, OK only asks the caller to dismiss and does not apply a
                // choice.
                PellatiaTextButton(
                    onClick = {
                        onInteraction(
                            NavigationInfoSheetInteraction.DismissDialog
                        )
                    },
                    content = { PellatiaBodyText(text = stringResource(android.R.string.ok)) },
                )
            }
        }
    }
}

/**
 * Rendered through the ThemedPreviews annotation and wrapped in AppTheme so the AppTheme.colors
 * lookups inside the dialog resolve.
 */
@ThemedPreviews
@Composable
private fun ThemeDialogPreview() {
    // Local state stands in for the real owner so that clicks in an interactive preview move the
    // radio mark, starting from AUTO.
    var selectedOption by remember { mutableStateOf(AppThemeHandler.AppTheme.AUTO) }
    AppTheme {
        ThemeDialog(selectedOption, onInteraction = {
            if (it is NavigationInfoSheetInteraction.ThemeSelected) {
                // Only ThemeSelected is handled; DismissDialog is ignored, so the preview dialog
                // never closes.
                selectedOption = it.selection
            }
        })
    }
}

@ThemedPreviews
@Composable
private fun SoundDialogPreview() {
    // Starts with ON selected and updates on clicks, in the same way as the theme preview.
    var selectedOption by remember {
        mutableStateOf(NavigationInfoSheetState.SettingsCardState.SoundOption.ON)
    }
    AppTheme {
        SoundDialog(selectedOption, onInteraction = {
            if (it is NavigationInfoSheetInteraction.SoundSelected) {
                // Other interactions, including DismissDialog, fall through unhandled, which keeps
                // the preview dialog on screen.
                selectedOption = it.selection
            }
        })
    }
}
