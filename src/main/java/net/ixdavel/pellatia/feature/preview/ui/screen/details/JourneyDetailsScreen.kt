/*
 * Shows the details of one journey inside a bottom sheet that opens expanded and is dismissed by
 * collapsing it, by the back key or by its close button. The state type picks the sheet content,
 * and each detail content stacks a header, a summary line, a card listing the journey steps and
 * action buttons. Every user action becomes a JourneyDetailsScreenInteraction passed back through
 * onInteraction to the view model. The route card lines rows up on shared widths: 42dp for times
 * or icons, 8dp gaps and a 24dp line column. Because of this, the line pieces of consecutive rows
 * join into one vertical track.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StampedPathEffectStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.atoms.PellatiaShapes
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.molecules.buttons.FilledButtonDefaults
import net.ixdavel.design.molecules.buttons.PellatiaFilledButton
import net.ixdavel.design.molecules.buttons.PellatiaTextButton
import net.ixdavel.design.organisms.bottomsheet.scaffold.PellatiaBottomSheetScaffold
import net.ixdavel.design.organisms.bottomsheet.scaffold.rememberBottomSheetScaffoldState
import net.ixdavel.design.organisms.bottomsheet.scaffold.rememberBottomSheetState
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.pellatia.core.design.components.ThemedPreviews
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.design.viewmodel.PellatiaViewModelScaffold
import net.ixdavel.pellatia.feature.preview.R
import net.ixdavel.pellatia.feature.preview.ui.formatter.ArrivalTimeFormatter
import net.ixdavel.pellatia.feature.preview.ui.formatter.DurationFormatter
import net.ixdavel.pellatia.feature.preview.ui.formatter.LengthFormatter
import net.ixdavel.pellatia.feature.preview.ui.formatter.TimestampFormatter
import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep.DriveStep
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep.PublicTransportStep
import net.ixdavel.pellatia.feature.preview.ui.screen.details.JourneyDetailsScreenState.JourneyStep.WalkStep

/**
 * Entry point of the Journey Details Screen.
 */
@Composable
fun JourneyDetailsScreen(
    navigationTarget: PreviewNavigationTarget.JourneyDetails,
    model: JourneyDetailsScreenViewModel = viewModel(),
) {
    // The lambda receives a JourneyDetailsScreenState, which goes unchanged to the sheet, and
    // every callback below is routed straight to model.onInteraction.
    PellatiaViewModelScaffold(navigationTarget, model) { state ->
        JourneyDetailsScreenBottomSheetScaffold(
            state = state,
            onInteraction = model::onInteraction
        )

        // While composed, this handler catches every back press, so the system's default back
        // handling does not run; it sends the same dismiss interaction as the close button and a
        // collapsed sheet.
        BackHandler(enabled = true) { model.onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) }
    }
}

/**
 * Builds the sheet from a state and a callback without needing a view model, which lets the
 * preview drive it directly; the scaffold's main content lambda is empty, so only the sheet draws
 * anything.
 */
@Composable
fun JourneyDetailsScreenBottomSheetScaffold(
    state: JourneyDetailsScreenState,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // Two anchors: Collapsed at a height of 0dp and Expanded at height(100). The initial value is
    // Expanded, so the sheet is open on first composition.
    val bottomSheetState = rememberBottomSheetState(
        initialValue = PreviewSheetValue.Expanded,
        defineValues = {
            at(PreviewSheetValue.Collapsed, height(0.dp))
            at(PreviewSheetValue.Expanded, height(100))
        }
    )
    // The scaffold state wraps the same sheet state that the effect below watches, so a drag
    // inside the scaffold changes the value that triggers dismissal.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(bottomSheetState)

    // Collapsing the sheet dismisses it
    LaunchedEffect(bottomSheetState.currentValue) {
        // The effect restarts on each change of currentValue and also runs once on entry, when the
        // value is Expanded and nothing is sent; only a change to Collapsed sends
        // DismissBottomSheet.
        if (bottomSheetState.currentValue == PreviewSheetValue.Collapsed) {
            onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet)
        }
    }

    // The sheet content is chosen by the state's type: Uninitialized shows only the header, while
    // the two detail states show the full layout, each with its own action buttons.
    PellatiaBottomSheetScaffold(
        scaffoldState = bottomSheetScaffoldState,
        sheetContent = {
            when (state) {
                is JourneyDetailsScreenState.Uninitialized -> UninitializedJourneyDetailsScreenContent(
                    onInteraction = onInteraction
                )

                is JourneyDetailsScreenState.ParkAndRideDetails -> ParkAndRideDetailsScreenContent(
                    details = state,
                    onInteraction = onInteraction
                )

                is JourneyDetailsScreenState.PublicTransportDetails -> PublicTransportDetailsScreenContent(
                    details = state,
                    onInteraction = onInteraction
                )
            }
        },
    ) {
    }
}

private const val SEGMENT_MIN_HEIGHT = 56
private const val WALK_SEGMENT_DOT_RADIUS = 2
private const val WALK_SEGMENT_DOT_SPACING = 8

private const val INFO_DELIMITER = " • "

/**
 * Shown before any details exist: only the header, so the close button still works, and no scroll
 * because there is a single row.
 */
@Composable
private fun UninitializedJourneyDetailsScreenContent(
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
    ) {
        JourneyDetailsHeader(onCloseClicked = { onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) })
    }
}

/**
 * Park-and-ride layout: header, summary line, route card and two actions, in that order, 16dp
 * apart.
 */
@Composable
private fun ParkAndRideDetailsScreenContent(
    details: JourneyDetailsScreenState.ParkAndRideDetails,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // navigationBarsPadding comes before verticalScroll, so the inset stays outside the scrolling
    // area; the side and bottom padding come after it and therefore scroll with the content.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        JourneyDetailsHeader(onCloseClicked = { onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) })

        JourneyInfoBar(
            travelDuration = details.travelDuration,
            transferCount = details.transferCount,
        )

        JourneyDetailsCard(details.steps)

        // Unlike the public transport layout, this section adds a start-navigation button under
        // the third-party link.
        ParkAndRideActions(
            thirdPartyLabel = details.thirdPartyLabel,
            thirdPartyUri = details.thirdPartyUri,
            onInteraction = onInteraction,
        )
    }
}

/**
 * Same structure as the park-and-ride layout; only the action section differs, holding the
 * third-party button alone.
 */
@Composable
private fun PublicTransportDetailsScreenContent(
    details: JourneyDetailsScreenState.PublicTransportDetails,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // Modifier order matches the park-and-ride column: insets outside the scroll, padding inside
    // it.
    Column(
        modifier =
            modifier
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        JourneyDetailsHeader(onCloseClicked = { onInteraction(JourneyDetailsScreenInteraction.DismissBottomSheet) })
        JourneyInfoBar(
            travelDuration = details.travelDuration,
            transferCount = details.transferCount,
        )
        JourneyDetailsCard(
            steps = details.steps,
        )

        PublicTransportActions(
            thirdPartyLabel = details.thirdPartyLabel,
            thirdPartyUri = details.thirdPartyUri,
            onInteraction = onInteraction,
        )
    }
}

/**
 * Title row with a close button; the title takes weight 1f, which pushes the button to the row's
 * end whatever the title's length.
 */
@Composable
private fun JourneyDetailsHeader(
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PellatiaHeadlineText(
            text = stringResource(R.string.feature_preview_route_details),
            modifier = Modifier.weight(1f),
        )
        // clip comes before clickable, so the press ripple is circular; the 4dp padding comes
        // after it, so the touch area includes that padding around the icon.
        Box(
            modifier =
                Modifier
                    .clip(CircleShape)
                    .clickable(onClick = onCloseClicked)
                    .padding(4.dp),
            contentAlignment = Alignment.Center,
        ) {
            PellatiaIcon(
                icon = PellatiaIcon.XFilled,
                tint = AppTheme.colors.onSurfaceSecondary,
            )
        }
    }
}

/**
 * Builds one summary line from the travel duration and transfer count; ArrivalTimeFormatter gets
 * only the travel duration and the locale, with no departure time passed in.
 */
@Composable
private fun JourneyInfoBar(
    travelDuration: Duration,
    transferCount: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Unlike the other locale lookups in this file, this one is not remembered, so it is read
    // again on every recomposition; an empty locale list falls back to the JVM default.
    val locale = ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()

    val formattedDuration = DurationFormatter.format(travelDuration, context)
    // The count is written as a plain number followed by a space and the expanded string, e.g. 2
    // gives "2 " plus that string.
    val formattedTransferCount =
        transferCount.toString() + " " + stringResource(R.string.feature_preview_transfer_count_expanded)
    val formattedArrivalTime = ArrivalTimeFormatter.format(travelDuration, locale)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The three parts appear in a fixed order (duration, transfers, arrival time), each joined
        // by a bullet with a space on either side.
        PellatiaBodyText(
            text = "$formattedDuration \u2022 $formattedTransferCount \u2022 $formattedArrivalTime"
        )
    }
}

/**
 * Card listing every step in list order; each step type has its own row composable, and rows that
 * draw a line learn about their neighbours.
 */
@Composable
private fun JourneyDetailsCard(
    steps: ImmutableList<JourneyDetailsScreenState.JourneyStep>,
    modifier: Modifier = Modifier,
) {
    // shadow is applied before clip, so the elevation shadow is drawn outside the clipped card
    // shape; background then fills that shape, and the 16dp padding applies inside it.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 1.dp,
                    shape = PellatiaShapes.surfaceCard,
                ).clip(PellatiaShapes.surfaceCard)
                .background(AppTheme.colors.surfaceCard)
                .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PellatiaHeadlineText(
            stringResource(R.string.feature_preview_your_route),
            style = HeadlineTextDefaults.small(),
        )
        Spacer(modifier = Modifier.height(16.dp))

        // getOrNull returns null past either end, so the first step has no previous and the last
        // no next; for [Endpoint, Drive, Endpoint] the drive row gets true for both flags.
        steps.forEachIndexed { index, step ->
            // The neighbouring steps tell segments whether they connect to an endpoint.
            val previous: JourneyDetailsScreenState.JourneyStep? = steps.getOrNull(index - 1)
            val next: JourneyDetailsScreenState.JourneyStep? = steps.getOrNull(index + 1)

            // Endpoint and walk rows get no neighbour information, so a walk line always spans its
            // full row. Drive and public transport rows learn only whether a neighbour is an
            // endpoint, while stopovers get the neighbours themselves to colour each half of their
            // marker.
            when (step) {
                is JourneyDetailsScreenState.JourneyStep.EndpointStep -> Endpoint(step)

                is JourneyDetailsScreenState.JourneyStep.StopoverStep -> Stopover(step, previous, next)

                is JourneyDetailsScreenState.JourneyStep.DriveStep ->
                    DriveSegment(
                        step,
                        previous is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                        next is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                    )

                is JourneyDetailsScreenState.JourneyStep.WalkStep -> WalkSegment(step)

                is JourneyDetailsScreenState.JourneyStep.PublicTransportStep ->
                    PublicTransportSegment(
                        step,
                        previous is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                        next is JourneyDetailsScreenState.JourneyStep.EndpointStep,
                    )
            }
        }
    }
}

/**
 * Start or end row: the time, the endpoint's own icon and its label; a null label is shown as the
 * current-position string.
 */
@Composable
private fun Endpoint(endpoint: JourneyDetailsScreenState.JourneyStep.EndpointStep, modifier: Modifier = Modifier) {
    val configuration = LocalConfiguration.current
    // Primary locale of the current configuration, falling back to the JVM default
    val locale = remember(configuration) {
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 42dp right-aligned time box matches the time and icon boxes of the other rows, so
        // all of them end on the same vertical edge.
        Row(
            modifier = Modifier.width(42.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            PellatiaBodyText(
                text = TimestampFormatter.format(endpoint.time, locale),
                style = BodyTextDefaults.normal(),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        PellatiaIcon(endpoint.icon)
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the label all the width left after the time box, the icon and the two
        // 8dp spacers.
        PellatiaBodyText(
            text = endpoint.label ?: stringResource(R.string.feature_preview_current_position),
            modifier = Modifier.weight(1f),
            style = BodyTextDefaults.normal(),
        )
    }
}

/**
 * Intermediate stop: times, a marker whose line halves take their colours from the neighbouring
 * steps, and the stop label filling the remaining width.
 */
@Composable
private fun Stopover(stopover: JourneyDetailsScreenState.JourneyStep.StopoverStep, previousEntry: JourneyDetailsScreenState.JourneyStep?, nextEntry: JourneyDetailsScreenState.JourneyStep?, modifier: Modifier = Modifier) {
    // IntrinsicSize.Min makes the row as tall as its text needs, and the marker's lines, which
    // fill their height, stretch to match.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        JourneyStopTime(
            arrivalTime = stopover.arrivalTime,
            departureTime = stopover.departureTime,
        )
        // The marker's 8dp horizontal padding stands in for the 8dp spacers of segment rows,
        // placing its 24dp line column at the same spot: 42 + 8 = 50dp from the row start.
        JourneyStopMarker(
            previousStep = previousEntry,
            nextStep = nextEntry,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        PellatiaBodyText(
            text = stopover.label,
            modifier = Modifier.weight(1f),
            style = BodyTextDefaults.normal(),
        )
    }
}

// Journey stop time display: a row holding a column with the arrival and
// departure times, formatted for the current locale.

@Composable
private fun JourneyStopTime(
    arrivalTime: Timestamp?,
    departureTime: Timestamp,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val locale =
        remember(configuration) {
            ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
        }

    // Same 42dp right-aligned box as the endpoint time, so both columns end on one edge; each time
    // is limited to one line.
    Row(
        modifier = modifier.width(42.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A stop with no arrival time shows only its departure, so that row has one line of
            // text fewer.
            if (arrivalTime != null) {
                PellatiaBodyText(
                    text = TimestampFormatter.format(arrivalTime, locale),
                    style = BodyTextDefaults.normal(maxLines = 1),
                )
            }
            PellatiaBodyText(
                text = TimestampFormatter.format(departureTime, locale),
                style = BodyTextDefaults.normal(maxLines = 1),
            )
        }
    }
}

// Draws a journey stop marker: a small circle with the route segment lines above and below it,
// dotted where the adjacent step is a walk step.
@Composable
private fun JourneyStopMarker(
    previousStep: JourneyDetailsScreenState.JourneyStep?,
    nextStep: JourneyDetailsScreenState.JourneyStep?,
    modifier: Modifier = Modifier,
) {
    // The 24dp box matches the width of SegmentLine's Canvas. Box draws later children on top, so
    // the circle covers the point where the two halves meet.
    Box(
        modifier = modifier.width(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Upper half: coloured by the previous step, transparent when there is none or it is
            // an endpoint or stopover, and dotted only after a walk. Each half has weight 1f, so a
            // 40dp marker gives each half 20dp.
            SegmentLine(
                color = getLineColor(previousStep),
                modifier = Modifier.weight(1f),
                pathEffect =
                    if (previousStep is JourneyDetailsScreenState.JourneyStep.WalkStep) {
                        getLineDottedPathEffect()
                    } else {
                        null
                    },
            )
            // Lower half: colour and dotting follow the next step. It is drawn from the bottom
            // edge up towards the circle, mirroring the upper half, so a dotted pattern on either
            // half starts at the row's outer edge.
            SegmentLine(
                color = getLineColor(nextStep),
                modifier = Modifier.weight(1f),
                pathEffect =
                    if (nextStep is JourneyDetailsScreenState.JourneyStep.WalkStep) {
                        getLineDottedPathEffect()
                    } else {
                        null
                    },
                drawReversed = true,
            )
        }

        // The filled 8dp circle hides both line ends beneath it; its border always uses the public
        // transport colour, whatever the neighbouring steps are.
        Box(
            modifier =
                Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .border(1.dp, AppTheme.colorExtensions.publicTransport, CircleShape)
                    .background(AppTheme.colors.surfaceCard, CircleShape),
        )
    }
}

// Draws one drive step: its icon, a connecting line and its duration and distance text.
@Composable
private fun DriveSegment(
    driveSegment: JourneyDetailsScreenState.JourneyStep.DriveStep,
    isFirstLineSegment: Boolean,
    isLastLineSegment: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val locale = remember(configuration) {
        ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
    }
    // heightIn keeps the row at least 56dp tall even when the text is shorter, and
    // IntrinsicSize.Min lets the line, which fills its height, span the whole row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon box shares the 42dp width used for times in endpoint and stopover rows.
        Row(
            modifier = Modifier.width(42.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(
                driveSegment.icon,
                tint = AppTheme.colors.primary,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The line is cut short at the top of the first segment and at the bottom of the last one.
        SegmentLine(
            AppTheme.colors.primary,
            when {
                // When both flags are true, as for a drive directly between two endpoints, this
                // first branch is taken, so only the top gets the 8dp gap.
                isFirstLineSegment -> Modifier.padding(top = 8.dp)
                isLastLineSegment -> Modifier.padding(bottom = 8.dp)
                else -> Modifier
            },
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The 16dp spacers above and below the text set its vertical margin; together with the
        // text they give the row its intrinsic height, which is raised to 56dp when smaller.
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            // Both values are always present, so the text always reads duration • distance;
            // duration is formatted with the context and distance with the remembered locale.
            PellatiaBodyText(
                text = listOf(
                    DurationFormatter.format(driveSegment.duration, context),
                    LengthFormatter.format(driveSegment.distance, locale),
                ).joinToString(" \u2022 "),
                modifier = Modifier.weight(1f),
                style = BodyTextDefaults.normal(
                    color = AppTheme.colors.onSurfaceSecondary,
                    maxLines = 1,
                ),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

// Draws one public transport segment: its icon, the dividing line, the label and the
// duration and station count.
@Composable
private fun PublicTransportSegment(
    step: JourneyDetailsScreenState.JourneyStep.PublicTransportStep,
    isFirstLineSegment: Boolean,
    isLastLineSegment: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Row sizing matches the drive and walk rows: at least 56dp tall, with the line stretched to
    // the full row height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .width(42.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(
                icon = step.icon,
                tint = AppTheme.colorExtensions.publicTransport
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Same branching as the drive row: an 8dp top gap after a preceding endpoint, otherwise a
        // bottom gap before a following endpoint, otherwise full height.
        SegmentLine(
            color = AppTheme.colorExtensions.publicTransport,
            modifier = if (isFirstLineSegment) {
                Modifier
                    .padding(top = 8.dp)
            } else if (isLastLineSegment) {
                Modifier
                    .padding(bottom = 8.dp)
            } else {
                Modifier
            },
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) lets the text column take the remaining width, so long one-line texts are cut
        // off rather than widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Spacer(modifier = Modifier.height(16.dp))

            // A null label adds no line, leaving only the duration line between the spacers.
            step.label?.let { label ->
                PellatiaBodyText(
                    text = label,
                    style = BodyTextDefaults.normal(
                        maxLines = 1,
                        color = AppTheme.colors.onSurfaceSecondary,
                    ),
                )
            }

            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // listOfNotNull drops a missing station count, so with 3 stations the text reads
                // duration • 3 plus the stations string; with null it is the duration alone, with
                // no trailing bullet.
                PellatiaBodyText(
                    text = listOfNotNull(
                        DurationFormatter.format(step.duration, context),
                        step.stationCount?.let { "$it ${stringResource(R.string.feature_preview_stations)}" },
                    ).joinToString(" • "),
                    style = BodyTextDefaults.normal(
                        maxLines = 1,
                        color = AppTheme.colors.onSurfaceSecondary,
                    )
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

// Draws a vertical line through the horizontal centre, top to bottom or bottom to top when reversed.
@Composable
private fun SegmentLine(
        color: Color,
        modifier: Modifier = Modifier,
        pathEffect: PathEffect? = null,
        drawReversed: Boolean = false
) {
    // fillMaxHeight takes whatever height the parent gives: the whole row in segment rows, or one
    // weighted half in a stop marker. A padding modifier passed in shortens the drawn area but not
    // the 24dp width.
    Canvas(modifier = modifier.width(24.dp).fillMaxHeight()) {
        // Reversing only swaps start and end, so the same pixels are covered; it matters only with
        // a path effect, whose pattern is laid out from the start point.
        val lineStart = if (drawReversed) size.height else 0f
        val lineEnd = if (drawReversed) 0f else size.height
        // The 4dp stroke is centred 12dp from each side of the 24dp canvas, and round caps extend
        // each end by half the stroke width, 2dp.
        drawLine(
                color = color,
                start = Offset(center.x, lineStart),
                end = Offset(center.x, lineEnd),
                strokeWidth = 4.dp.toPx(),
                cap = StrokeCap.Round,
                pathEffect = pathEffect
        )
    }
}

/**
 * Maps a neighbouring step to the line colour it implies; null, endpoints, stopovers and any other
 * step type fall through to transparent, so no visible line leads towards them.
 */
@Composable
private fun getLineColor(step: JourneyStep?): Color =
        when (step) {
            is DriveStep -> AppTheme.colors.primary
            is WalkStep -> AppTheme.colors.onSurfaceSecondary
            is PublicTransportStep -> AppTheme.colorExtensions.publicTransport
            else -> Color.Transparent
        }

/**
 * Builds the dotted style used for walk lines; a new path is created on each call, including once
 * per walk neighbour of a stop marker.
 */
@Composable
private fun getLineDottedPathEffect(): PathEffect {
    val dotDiameter = with(LocalDensity.current) { 2.dp.toPx() }
    val stepSize = with(LocalDensity.current) { 8.dp.toPx() }
    // Rect(centre, radius) makes a circle at the origin with radius dotDiameter, 2dp, so each dot
    // is 4dp across, as wide as the 4dp stroke and centred on the path.
    val dotShape = Path().apply { addOval(Rect(Offset.Zero, dotDiameter)) }

    // Translate stamps the dot every 8dp along the path without rotating it, and the phase of half
    // a step offsets the pattern by 4dp; at density 2.0 this gives a 4px radius, 16px advance and
    // 8px phase.
    return PathEffect.stampedPathEffect(
            shape = dotShape,
            advance = stepSize,
            phase = stepSize / 2,
            style = StampedPathEffectStyle.Translate
    )
}

// Park-and-ride actions: a third-party link button and a start-navigation button.
@Composable
private fun ParkAndRideActions(
    thirdPartyLabel: String,
    thirdPartyUri: String,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // The click lambda is remembered and rebuilt only when the URI or the callback changes, so the
    // text button receives the same lambda across recompositions.
    val onThirdPartyClick = remember(thirdPartyUri, onInteraction) {
        { onInteraction(JourneyDetailsScreenInteraction.ThirdPartyClicked(thirdPartyUri)) }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centred text button with the external-link icon before the label; a click sends
        // ThirdPartyClicked carrying the URI.
        PellatiaTextButton(onClick = onThirdPartyClick) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PellatiaIcon(PellatiaIcon.ExternalLink)
                PellatiaBodyText(
                    text = thirdPartyLabel,
                    style = BodyTextDefaults.large()
                )
            }
        }
        // Full-width button below the link that sends StartNavigationClicked, which carries no
        // data.
        PellatiaFilledButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onInteraction(JourneyDetailsScreenInteraction.StartNavigationClicked) },
            content = {
                PellatiaBodyText(
                    text = stringResource(R.string.preview_details_action_start_navigation),
                    style = BodyTextDefaults.large()
                )
            }
        )
    }
}

// Full-width button with an external link icon that reports a click on the third-party link.
@Composable
private fun PublicTransportActions(
    thirdPartyLabel: String,
    thirdPartyUri: String,
    modifier: Modifier = Modifier,
    onInteraction: (JourneyDetailsScreenInteraction) -> Unit = {},
) {
    // The container uses the third-party container colour, while the icon and label both use the
    // matching third-party content colour.
    PellatiaFilledButton(
        modifier = modifier.fillMaxWidth(),
        onClick = { onInteraction(JourneyDetailsScreenInteraction.ThirdPartyClicked(thirdPartyUri)) },
        style = FilledButtonDefaults.primary(
            containerColor = AppTheme.colorExtensions.thirdPartyContainer,
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(
                icon = PellatiaIcon.ExternalLink,
                tint = AppTheme.colorExtensions.thirdPartyContent,
            )
            PellatiaBodyText(
                text = thirdPartyLabel,
                style = BodyTextDefaults.large(
                    color = AppTheme.colorExtensions.thirdPartyContent,
                ),
            )
        }
    }
}

/**
 * Renders the sheet once per state supplied by the preview parameter provider; AppTheme is
 * required because every colour here is read from it, and interactions go to the default no-op.
 */
@ThemedPreviews
@Composable
@Suppress("UnusedPrivateMember")
private fun JourneyDetailsScreenPreview(
    @PreviewParameter(JourneyDetailsScreenPreviewParameterProvider::class)
    state: JourneyDetailsScreenState,
) {
    AppTheme {
        JourneyDetailsScreenBottomSheetScaffold(state = state)
    }
}

// Draws the walking segment of a journey: its icon, a dotted line and its duration and distance.
@Composable
private fun WalkSegment(
    walkSegment: JourneyDetailsScreenState.JourneyStep.WalkStep,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val locale =
        remember(configuration) {
            ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
        }
    // Same row sizing as the other segment rows; with no first or last flags, the dotted line
    // always spans the full row height.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.width(42.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PellatiaIcon(icon = walkSegment.icon, tint = AppTheme.colors.onSurfaceSecondary)
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Grey dotted line with no padding, using the same dotted effect that marks walk
        // neighbours in stop markers.
        SegmentLine(
            color = AppTheme.colors.onSurfaceSecondary,
            pathEffect = getLineDottedPathEffect(),
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // As in the drive row, duration and distance are both always shown, joined by a bullet
            // and limited to one line.
            PellatiaBodyText(
                text =
                    listOf(
                        DurationFormatter.format(walkSegment.duration, context),
                        LengthFormatter.format(walkSegment.distance, locale),
                    ).joinToString(" • "),
                style =
                    BodyTextDefaults.normal(
                        color = AppTheme.colors.onSurfaceSecondary,
                        maxLines = 1,
                    ),
                modifier = Modifier.weight(1f),
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
