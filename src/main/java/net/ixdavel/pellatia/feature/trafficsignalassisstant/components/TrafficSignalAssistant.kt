/*
 * Draws a traffic-signal assistant card inside a map overlay. The entry point bound to the view
 * model collects the model's state flow and draws nothing while the value is null. Otherwise it
 * passes the state to the stateless overload. That overload picks one top graphic for each state
 * variant (a red-phase arc, a green-wave icon, a circular speed sign or a not-reachable icon) and
 * puts a text row under it. Each graphic is a square sized from the available width, so the width
 * the caller gives also sets the card's height.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.design.molecules.PellatiaMapOverlay
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.navigation.ui.components.InfoText
import net.ixdavel.pellatia.feature.navigation.ui.components.SpeedInfoText
import net.ixdavel.pellatia.feature.trafficsignalssistant.R

private val fontBig = 22.sp
private val fontSmall = 20.sp
private val green = Color(0xFF49B135)
private val red = Color(0xFFDD2007)
/**
 * Speed strings of this many characters or more switch RecommendedSpeed to the smaller font: "50"
 * (2 characters) uses 22 sp and "100" (3 characters) uses 20 sp.
 */
private const val FONT_CUT_OFF_SIZE = 3

@Composable
fun TrafficSignalAssistant(modifier: Modifier = Modifier, model: TrafficSignalAssistantViewModel = viewModel()) {
    // collectAsState recomposes on every emission, so a state change swaps the graphic and text in
    // place.
    val state = model.state.collectAsState()
    val currentState = state.value

    // A null state emits nothing at all, not even the overlay frame.
    if (currentState != null) {
        TrafficSignalAssistant(currentState, modifier)
    }
}

@Composable
fun TrafficSignalAssistant(state: TrafficSignalAssistantState, modifier: Modifier = Modifier) {
    PellatiaMapOverlay(modifier) {
        Column (
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // CountDown shows the remaining seconds, and the three other handled variants show the
            // current speed in the state's measurement system. Any other variant falls to the
            // empty else branch, which leaves the overlay with an empty column.
            when (state) {
                is TrafficSignalAssistantState.CountDown -> {
                    // The progress value goes unchanged to the arc indicator, which draws it in
                    // red around the traffic-light icon.
                    RedPhase(state.progress)
                    InfoText(
                        value = state.countDown,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp),
                        unit = "sec"
                    )
                }

                is TrafficSignalAssistantState.InGreenWave -> {
                    InGreenWave()
                    SpeedInfoText(
                        speed = state.speed,
                        measurementSystem = state.measurementSystem,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp)
                    )
                }

                is TrafficSignalAssistantState.SpeedAdvice -> {
                    RecommendedSpeed(state.speedRecommendation)
                    SpeedInfoText(
                        speed = state.speed,
                        measurementSystem = state.measurementSystem,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp)
                    )
                }

                is TrafficSignalAssistantState.Unreachable -> {
                    NotReachable()
                    SpeedInfoText(
                        speed = state.speed,
                        measurementSystem = state.measurementSystem,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp)
                    )
                }

                else -> { }
            }
        }
    }
}

@Composable
private fun InGreenWave() {
    // The square box keeps this slot as tall as the other graphics, even though the 72 dp icon is
    // pinned to the top centre.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
            .padding(bottom = 0.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_green_wave),
            contentDescription = "",
            modifier = Modifier.size(72.dp)
        )
    }
}

@Composable
private fun NotReachable() {
    // The dark-mode flag from the composition local chooses between the two drawable variants.
    val isDarkMode = LocalDarkModeEnabled.current
    Image(
        painter = painterResource(
            id = if (isDarkMode) R.drawable.ic_not_reachable_dark else R.drawable.ic_not_reachable
        ),
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
    )
}

@Composable
private fun RecommendedSpeed(speed: String) {
    // Modifier order matters here: padding comes before background, so the green circle sits 4 dp
    // inside the square's edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
            .background(
                shape = CircleShape,
                color = green
            ),
        contentAlignment = Alignment.Center
    ) {
        // This box is declared before the text so the text draws on top of it. It fills the green
        // circle, then insets 2 dp and draws a 1 dp white ring just inside the circle's edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp)
                .border(1.dp, Color.White, shape = CircleShape)
        )
        // The font size depends only on character count, not on the width of the characters.
        Text(
            text = speed,
            color = Color.White,
            fontSize = if (speed.length >= FONT_CUT_OFF_SIZE) fontSmall else fontBig,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun RedPhase(progress: Float) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The traffic-light image is passed as centre content, so the indicator decides where it
        // sits inside the arc.
        ArcProgressIndicator(
            progress = progress,
            color = red,
            modifier = Modifier.fillMaxSize(),
            centerContent = {
                Image(
                    painter = painterResource(id = R.drawable.ic_traffic_light),
                    contentDescription = ""
                )
            },
        )
    }
}

@ThemedPreviews
@Composable
fun TrafficSignalAssistantInfoPreview(
    @PreviewParameter(TrafficSignalAssistantPreviewStateProvider::class) state: TrafficSignalAssistantState
) {
    AppTheme {
        // The surface colour behind the card makes the overlay visible in the preview under each
        // theme.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The fixed 72 dp width, minus 4 dp padding on each side, gives 64 dp square graphics
            // for the red-phase and not-reachable states.
            TrafficSignalAssistant(state, Modifier.width(72.dp))
        }
    }
}
