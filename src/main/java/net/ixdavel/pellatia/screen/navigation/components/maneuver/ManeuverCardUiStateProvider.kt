/*
 * Supplies fixed sample maneuver-card states for Compose previews through
 * PreviewParameterProvider, whose values sequence the preview tooling reads. Three cues are built
 * first, one without a structured label and two with German road labels. The states pair these
 * cues with a shared primary info: a slight-right icon at 250 m. The samples cover loading,
 * condensed primary info with and without a cue, and every secondary kind except lane assist.
 */
package net.ixdavel.pellatia.screen.navigation.components.maneuver

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverIconProvider
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider

internal class ManeuverCardUiStateProvider : PreviewParameterProvider<ManeuverCardUiState> {

    /**
     * A cue with only its full label text and a null structured label.
     */
    val genericCue = getCue("Hollerithallee", null)
    val germanAutobahnCue = getCue(
        "A7 Dortmund",
        Maneuver.Cue.Label.GermanAutobahn("7", "A7", "Dortmund")
    )
    /**
     * Built the same way as germanAutobahnCue, but with a Bundesstrasse label.
     */
    val germanBundesstrasseCue = getCue(
        "B3 Hannover",
        Maneuver.Cue.Label.GermanBundesstrasse("3", "B3", "Hannover")
    )


    /**
     * Declared after the cue properties because initializers run top to bottom, so the cues are
     * already set when this sequence is built.
     */
    override val values: Sequence<ManeuverCardUiState> =
        sequenceOf(
            ManeuverCardUiState.Loading(),
            ManeuverCardUiState.ManeuverInfo(getPrimaryInfo(condensed = true), null),
            ManeuverCardUiState.ManeuverInfo(getPrimaryInfo(genericCue, condensed = true), null),
            ManeuverCardUiState.ManeuverInfo(
                getPrimaryInfo(germanAutobahnCue, condensed = true),
                null
            ),
            ManeuverCardUiState.ManeuverInfo(
                getPrimaryInfo(),
                ManeuverCardUiState.ManeuverInfo.SecondaryInfo.EmergencyLane
            ),
            ManeuverCardUiState.ManeuverInfo(
                getPrimaryInfo(genericCue),
                ManeuverCardUiState.ManeuverInfo.SecondaryInfo.EslotInfo(
                    "Bremer Damm",
                    false
                )
            ),
            ManeuverCardUiState.ManeuverInfo(
                getPrimaryInfo(germanBundesstrasseCue),
                ManeuverCardUiState.ManeuverInfo.SecondaryInfo.FollowUpManeuver(
                    iconId = ManeuverResourceProvider().getResourceByManeuverIcon(
                        ManeuverIconProvider.ManeuverIcon.UTURN_RHT
                    ),
                    distance = Pair("300", "m")
                )
            ),
        )

    /**
     * Thin wrapper so each sample cue reads as its text plus an optional label.
     */
    private fun getCue(fullLabel: String, label: Maneuver.Cue.Label?) =
        Maneuver.Cue(fullLabel, label)

    /**
     * Every sample shares the same icon and the 250 m distance, and only the cue and the condensed
     * flag vary. Each call creates a new ManeuverResourceProvider to look up the icon.
     */
    private fun getPrimaryInfo(cue: Maneuver.Cue? = null, condensed: Boolean = false) =
        ManeuverCardUiState.ManeuverInfo.PrimaryInfo(
            maneuverIconId = ManeuverResourceProvider().getResourceByManeuverIcon(
                ManeuverIconProvider.ManeuverIcon.CONTINUE_SLIGHT_RIGHT
            ),
            Pair("250", "m"),
            cue,
            condensed = condensed
        )

}
