/*
 * Renders the navigation info sheet's quick-settings card with three equal-width buttons for
 * theme, sound and sharing, and shows a theme or sound picker dialog when one is open. The
 * composable holds no state of its own. It reads the current theme, the sound option and the open
 * dialog from the state objects passed in, and sends every button tap out through onInteraction.
 * Only the header's settings action calls onSettingsClick directly. The caller must update
 * settingsCardState and dialogState before any change appears on screen.
 */
package net.ixdavel.pellatia.screen.navigation.components.info.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.molecules.CardAction
import net.ixdavel.design.molecules.PellatiaCard
import net.ixdavel.design.molecules.buttons.PellatiaActionButton
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetInteraction
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetState

/**
 * Both callbacks default to no-ops, so a caller that leaves them out gets buttons that do nothing,
 * as in the preview.
 */
@Composable
fun NavigationInfoSheetSettingsCard(
    settingsCardState: NavigationInfoSheetState.SettingsCardState,
    dialogState: NavigationInfoSheetState.DialogState,
    modifier: Modifier = Modifier,
    onInteraction: (NavigationInfoSheetInteraction) -> Unit = {},
    onSettingsClick: () -> Unit = {}
) {
    PellatiaCard(
        cardTitle = stringResource(R.string.quick_settings),
        modifier = modifier,
        headerAction = CardAction(
            title = stringResource(R.string.settings),
            icon = PellatiaIcon.Settings,
            onClick = onSettingsClick
        )
    ) {
        // Each child gets weight(1f), so the three buttons split the row width into equal thirds,
        // and Top alignment lines up buttons of different heights along their tops.
        Row(
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            PellatiaActionButton(
                icon = when (settingsCardState.theme) {
                    AppThemeHandler.AppTheme.LIGHT -> PellatiaIcon.LightMode
                    AppThemeHandler.AppTheme.DARK -> PellatiaIcon.DarkMode
                    else -> PellatiaIcon.AutoMode
                },
                title = stringResource(R.string.settings_night_mode_title),
                subtitle = when (settingsCardState.theme) {
                    // LIGHT is labelled with the default-theme string, not a separate light label.
                    AppThemeHandler.AppTheme.LIGHT -> stringResource(id = R.string.settings_app_theme_default)
                    AppThemeHandler.AppTheme.DARK -> stringResource(id = R.string.settings_app_theme_dark)
                    AppThemeHandler.AppTheme.AUTO -> stringResource(id = R.string.settings_app_theme_automatic)
                },
                modifier = Modifier.weight(1f),
                onClick = {
                    onInteraction(NavigationInfoSheetInteraction.ThemeClicked)
                }
            )

            PellatiaActionButton(
                icon = if (settingsCardState.sound == NavigationInfoSheetState.SettingsCardState.SoundOption.ON) PellatiaIcon.SoundOn else PellatiaIcon.SoundOff,
                title = stringResource(R.string.settings_audio_enabled_title),
                subtitle = when (settingsCardState.sound) {
                    NavigationInfoSheetState.SettingsCardState.SoundOption.ON -> stringResource(id = R.string.settings_app_sound_on)
                    NavigationInfoSheetState.SettingsCardState.SoundOption.OFF -> stringResource(id = R.string.settings_app_sound_off)
                },
                modifier = Modifier.weight(1f),
                onClick = {
                    onInteraction(NavigationInfoSheetInteraction.SoundClicked)
                }
            )

            // The trailing lambda is the onClick, and nothing from the state is read here, so this
            // button always looks the same.
            PellatiaActionButton(
                icon = PellatiaIcon.Share,
                title = stringResource(id = R.string.share),
                subtitle = stringResource(id = R.string.arrival_time),
                modifier = Modifier.weight(1f)
            ) {
                onInteraction(NavigationInfoSheetInteraction.ShareClicked)
            }
        }
    }

    // The dialog is placed after the card, not inside it. Because dialogState holds one value, at
    // most one dialog shows at a time, and each dialog gets the current selection plus
    // onInteraction to report a new choice.
    when (dialogState) {
        NavigationInfoSheetState.DialogState.THEME -> ThemeDialog(
            selectedOption = settingsCardState.theme,
            onInteraction = onInteraction
        )

        NavigationInfoSheetState.DialogState.SOUND -> SoundDialog(
            selectedOption = settingsCardState.sound,
            onInteraction = onInteraction
        )

        // NONE and any other value render no dialog.
        NavigationInfoSheetState.DialogState.NONE -> {}
        else -> {}
    }
}

@ThemedPreviews
@Composable
private fun NavigationInfoSheetSettingsCardPreview() {
    // AppTheme wraps the preview so the design components pick up theme values, and AUTO with
    // sound ON shows the automatic icon and the sound-on icon.
    AppTheme {
        NavigationInfoSheetSettingsCard(
            settingsCardState = NavigationInfoSheetState.SettingsCardState(
                theme = AppThemeHandler.AppTheme.AUTO,
                sound = NavigationInfoSheetState.SettingsCardState.SoundOption.ON
            ),
            dialogState = NavigationInfoSheetState.DialogState.NONE
        )
    }
}
