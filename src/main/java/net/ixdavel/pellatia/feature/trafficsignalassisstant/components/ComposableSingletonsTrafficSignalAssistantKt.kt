/*
 * Holds the centre content for the count-down indicator as a lambda with a BoxScope receiver, the
 * type that ArcProgressIndicator's centerContent takes. The image fills the width at a 1:1 ratio
 * and is clipped to a circle. The Box after it fills the scope and draws a light gray circular
 * border, so the ring is drawn over the image's edge.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.ixdavel.pellatia.feature.trafficsignalssistant.R

/**
 * The lambda is a val in an object, so it is created once and shared by every caller.
 */
object ComposableSingletonsTrafficSignalAssistantKt {
    // Center content of the count down indicator: round count down image with a light gray ring
    internal val countDownCenterContent: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_count_down),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0f)
                .clip(CircleShape),
        )
        Box(
            Modifier
                .fillMaxSize()
                .border(
                    width = 3.dp,
                    color = Color.LightGray,
                    shape = CircleShape,
                ),
        )
    }
}
