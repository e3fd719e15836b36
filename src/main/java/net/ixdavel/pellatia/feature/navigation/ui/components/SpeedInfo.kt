/*
 * Draws a map overlay with the current speed and, when one is known, the speed limit as a round
 * sign above it. Both are converted to km/h or mph according to the measurement system. SpeedInfo
 * picks the card shape and animates changes to the limit, then hands the current speed to
 * SpeedInfoText. SpeedInfoText builds the number and unit strings for InfoText, which stacks them
 * as a headline over a small caption. Nothing is drawn when both speeds are null, and toInt cuts
 * off the fraction rather than rounding.
 */
package net.ixdavel.pellatia.feature.navigation.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.molecules.PellatiaMapOverlay
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme

/**
 * Digit count at which the limit number drops to the smaller font, so a limit of 120 uses 20.sp
 * while 80 stays at 22.sp.
 */
private const val FONT_CUT_OFF_SIZE = 3
private val fontBig = 22.sp
private val fontSmall = 20.sp

@Composable
public fun SpeedInfo(
    speed: Speed?,
    speedLimit: Speed?,
    measurementSystem: MeasurementSystem,
) {
    if (speed == null && speedLimit == null) return
    // When a limit is shown, the top corners widen to 32.dp to give the card a rounder top under
    // the 56.dp sign; otherwise the card keeps its default shape.
    val shape = when {
        speedLimit != null -> PellatiaShapes.surfaceCard.copy(
            topStart = CornerSize(32.dp),
            topEnd = CornerSize(32.dp)
        )
        else -> PellatiaShapes.surfaceCard
    }
    PellatiaMapOverlay(shape = shape) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keyed on the limit value, so a new limit animates the old sign out and the new one
            // in; a null target renders nothing, which lets the sign animate away when the limit
            // is cleared.
            AnimatedContent(targetState = speedLimit, label = "Speed limit") { targetValue ->
                if (targetValue == null) return@AnimatedContent
                // Padding comes before background and border, so the white disc and its 4.dp red
                // ring fill only the inner 48.dp of the 56.dp box.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .fillMaxHeight()
                        .padding(4.dp)
                        .background(Color.White.copy(alpha = 0.9f), CircleShape)
                        .border(4.dp, Color.Red, CircleShape)
                ) {
                    val speedValue = when (measurementSystem) {
                        MeasurementSystem.METRIC -> targetValue.inKmh()
                        MeasurementSystem.IMPERIAL -> targetValue.inMph()
                    }
                    // The fraction is dropped, so a limit that converts to 49.9 shows "49".
                    val text = "${speedValue.toInt()}"
                    Text(
                        text,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Black,
                        fontSize = if (text.length >= FONT_CUT_OFF_SIZE) fontSmall else fontBig,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // The speed sits below the sign only when known; a limit without a speed shows the
            // sign alone.
            speed?.let { SpeedInfoText(it, measurementSystem) }
        }
    }
}

/**
 * Both branches convert with the same unit as their label, so a speed whose inMph() is 55.7 shows
 * "55" over "mph".
 */
@Composable
public fun SpeedInfoText(
    speed: Speed,
    measurementSystem: MeasurementSystem,
    modifier: Modifier = Modifier
) {
    InfoText(
        value = when (measurementSystem) {
            MeasurementSystem.METRIC -> "${speed.inKmh().toInt()}"
            MeasurementSystem.IMPERIAL -> "${speed.inMph().toInt()}"
        },
        modifier = modifier,
        unit = when (measurementSystem) {
            MeasurementSystem.METRIC -> "km/h"
            MeasurementSystem.IMPERIAL -> "mph"
        }
    )
}

/**
 * The 56.dp minimum width matches the sign's width, and a null unit leaves out the caption.
 */
@Composable
public fun InfoText(
    value: String,
    modifier: Modifier = Modifier,
    unit: String? = null
) {
    Column(
        modifier = modifier
            .sizeIn(minWidth = 56.dp)
            .padding(
                vertical = 4.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PellatiaHeadlineText(text = value, style = HeadlineTextDefaults.normal())
        unit?.let { PellatiaBodyText(text = it, style = BodyTextDefaults.small()) }
    }
}

@ThemedPreviews
@Composable
public fun SpeedInfoPreview() {
    AppTheme {

    }
}
