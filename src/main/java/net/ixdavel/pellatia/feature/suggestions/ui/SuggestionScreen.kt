/*
 * Shows a suggestions sheet. SuggestionsScreen collects the view model's state and passes its
 * items and three click callbacks to SuggestionsContainer, which stacks a drag handle, a title, a
 * pill-shaped search button and the entry list. Each entry row shows an icon with an optional
 * badge, a parsed title with an optional subtitle, and an optional travel time. Clicks are not
 * handled here; they are passed up to the caller, and a suggestion's routable may be null. Text
 * and icon colours come from themedColorResource, which picks a light or night resource from
 * LocalDarkModeEnabled.
 */
package net.ixdavel.pellatia.feature.suggestions.ui

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.AbsoluteRoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import net.ixdavel.design.LocalDarkModeEnabled
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.HeadlineTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.design.atoms.text.PellatiaHeadlineText
import net.ixdavel.design.atoms.PellatiaIcon
import net.ixdavel.design.molecules.PellatiaDragHandle
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.feature.suggestions.R

@Composable
fun SuggestionsScreen(
    model: SuggestionScreenViewModel = viewModel(),
    onSuggestionClicked: (Routable?) -> Unit,
    onSearchClicked: () -> Unit,
    onQrCodeClicked: () -> Unit,
) {
    // Reading value from collectAsState ties this composable to the state flow, so each new
    // emission recomposes it and the container below it with the new items.
    val state = model.state.collectAsState().value

    SuggestionsContainer(
        suggestions = state.items,
        onSuggestionClicked = onSuggestionClicked,
        onSearchClicked = onSearchClicked,
        onQrCodeClicked = onQrCodeClicked
    )
}

@Composable
fun SuggestionsContainer(
    suggestions: List<SuggestionScreenViewModel.UiState.Suggestion>,
    onSuggestionClicked: (Routable?) -> Unit,
    onSearchClicked: () -> Unit,
    onQrCodeClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(AppTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        PellatiaDragHandle()
        // The title uses a 19 sp centred style, and its colour switches to the night resource when
        // dark mode is on.
        PellatiaHeadlineText(
            text = stringResource(id = R.string.suggestion_title),
            style = HeadlineTextDefaults.small(style = TextStyle(fontSize = 19.sp),
                color = themedColorResource(R.color.text_default, R.color.text_default_night),
                textAlign = TextAlign.Center),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                .align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(24.dp))

        // The caller's modifier is applied to the search button, with full width and 16 dp side
        // padding added to it.
        SearchButton(
            onSearchClicked = onSearchClicked,
            onQrCodeClicked = onQrCodeClicked,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        SuggestionsList(
            list = suggestions,
            onSuggestionClicked = onSuggestionClicked,
            modifier = Modifier.fillMaxSize(),)
    }
}

@Composable
private fun SuggestionsList(
    list: List<SuggestionScreenViewModel.UiState.Suggestion>,
    onSuggestionClicked: (Routable?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every entry is composed at once rather than lazily. The remembered interaction source is
        // tied to the loop position, so each row keeps its own source across recompositions.
        list.forEach { entry ->
            val interactionSource = remember { MutableInteractionSource() }
            // The click passes the entry's routable straight to the caller even when it is null;
            // the caller decides what that means.
            SuggestionEntry(
                suggestion = entry,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = interactionSource,
                        indication = ripple(bounded = true),
                        onClick = { onSuggestionClicked(entry.routable) }),
            )
            // A divider goes between rows but not after the last one, so three entries get two
            // dividers. The check uses equality, so an earlier entry equal to the last one also
            // gets no divider. Calling last() cannot throw, because this body runs only when the
            // list has items.
            if (entry != list.last()) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = AppTheme.colors.surfaceSecondary
                )
            }
        }
    }
}

@Composable
fun SuggestionEntry(
    suggestion: SuggestionScreenViewModel.UiState.Suggestion,
    modifier: Modifier = Modifier,
) {
    // The icon has a fixed 44 dp box, the title takes the remaining width through its weight, and
    // the travel time gets a 60 dp column at the end.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SuggestionIcon(
            suggestion = suggestion,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = 8.dp
                )
                .width(44.dp)
                .height(44.dp)
        )

        // The weight makes the title fill whatever width the icon and travel time leave, so a long
        // title wraps instead of pushing the travel time out of the row.
        SearchEntryTitle(
            suggestion = suggestion,
            modifier = Modifier
                .padding(16.dp)
                .weight(1f)
        )

        // When travelTime is null, TravelTime emits nothing, so the 60 dp slot disappears and the
        // weighted title grows to fill it.
        TravelTime(
            suggestion = suggestion,
            modifier = Modifier
                .width(60.dp)
                .padding(start = 0.dp, top = 8.dp, end = 24.dp, bottom = 8.dp))
    }
}

@Composable
private fun SearchEntryTitle(
    suggestion: SuggestionScreenViewModel.UiState.Suggestion,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The raw title goes through LabelParser.parseTitle before it is shown; the subtitle below
        // is shown as given.
        PellatiaBodyText(text = LabelParser.parseTitle(suggestion.title), style = BodyTextDefaults.normal())
        // The subtitle line, with its 6 dp top gap, appears only when subTitle is non-null.
        suggestion.subTitle?.let {
            PellatiaBodyText(text = it, modifier = Modifier.padding(top = 6.dp), style = BodyTextDefaults.small())
        }
    }
}

@Composable
private fun SuggestionIcon(
    suggestion: SuggestionScreenViewModel.UiState.Suggestion,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // With a non-null iconPath, Coil loads the image with a crossfade and shows the bundled
        // suggestion drawable as a placeholder while loading. AsyncImage returns Unit, which is
        // not null, so the run branch runs only when iconPath is null.
        suggestion.iconPath?.let {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(it)
                    .crossfade(true)
                    .build(),
                contentDescription = "icon",
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart),
                placeholder = painterResource(id = R.drawable.ic_list_suggestion),
                contentScale = ContentScale.Crop
            )
        } ?: run {
            // An unspecified tint keeps the drawable's own colours instead of tinting it with the
            // content colour.
            Icon(
                painter = painterResource(id = R.drawable.ic_list_suggestion),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart),
                tint = Color.Unspecified
            )
        }

        // The optional badge is drawn last in the Box, so it sits 18 dp square over the bottom-end
        // corner of the main icon.
        suggestion.smallIcon?.let {
            Icon(
                painter = painterResource(id = getSmallIcon(it)),
                contentDescription = "",
                modifier = Modifier
                    .width(18.dp)
                    .height(18.dp)
                    .align(Alignment.BottomEnd),
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
private fun TravelTime(
    suggestion: SuggestionScreenViewModel.UiState.Suggestion,
    modifier: Modifier
) {
    // With no travel time, the whole column, including the label, is left out.
    suggestion.travelTime?.let {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The column is 60 dp wide with 24 dp end padding, leaving 36 dp for the value, so
            // maxLines 1 keeps it from wrapping at 19 sp bold.
            PellatiaBodyText(text = it, style = BodyTextDefaults.large(style = TextStyle(fontSize = 19.sp, fontWeight = FontWeight.Bold), maxLines = 1))
            // A fixed label is placed under the number.
            PellatiaBodyText(text = "Min", modifier = Modifier.padding(top = 4.dp), style = BodyTextDefaults.small(style = TextStyle(fontSize = 13.sp)))
        }
    }
}

@Composable
fun SearchButton(
    onSearchClicked: () -> Unit,
    onQrCodeClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 32 dp corner radius gives the surface its pill shape, filled with the secondary surface
    // colour.
    Surface(modifier = modifier,
        shape = AbsoluteRoundedCornerShape(32.dp),
        color = AppTheme.colors.surfaceSecondary
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // The whole row opens search and carries the searchButton test tag, so UI tests can find
        // and tap it.
        Row(modifier = Modifier
            .testTag("searchButton")
            .clickable(interactionSource = interactionSource,
            indication = ripple(bounded = true),
            onClick = onSearchClicked),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            )
            {
                PellatiaIcon(iconRes = R.drawable.ic_baseline_search_24px,
                    tint = themedColorResource(R.color.text_light, R.color.text_light_night))

                PellatiaBodyText(text = stringResource(id = R.string.suggestions_search_destination),
                    modifier = Modifier
                        .padding(start = 26.dp)
                        .align(Alignment.CenterVertically),
                    style = BodyTextDefaults.normal(color = themedColorResource(R.color.text_light, R.color.text_light_night),
                        textAlign = TextAlign.Start)
                )
            }
            // The icon button handles its own clicks inside the clickable row, so tapping it calls
            // onQrCodeClicked and not onSearchClicked. The QR bitmap comes from the core design
            // module's resources.
            IconButton(
                onClick = onQrCodeClicked,
                content = { Icon(bitmap = ImageBitmap.imageResource(id = net.ixdavel.pellatia.core.design.R.drawable.ic_qr_icon), contentDescription = null) },
            )
        }
    }
}

@Composable
internal fun themedColorResource(
    @ColorRes lightId: Int,
    @ColorRes darkId: Int,
): Color {
    // Reading the composition local means any composable calling this recomposes when the dark
    // mode value changes.
    val isDarkMode = LocalDarkModeEnabled.current

    // Called with text_light and text_light_night, this returns the text_light_night colour when
    // dark mode is on and text_light otherwise.
    return colorResource(
        id = if (isDarkMode) {
            // if dark mode enabled, use night color!
            darkId
        } else {
            lightId
        }
    )
}

/**
 * Maps each badge kind to a drawable id from the user place or history modules. With no else
 * branch, a new SmallIcon constant needs its own branch here before the code compiles.
 */
private fun getSmallIcon(smallIcon: SuggestionScreenViewModel.UiState.Suggestion.SmallIcon): Int {
    return when (smallIcon) {
        SuggestionScreenViewModel.UiState.Suggestion.SmallIcon.HOME -> net.ixdavel.pellatia.feature.userplace.R.drawable.ic_home_small
        SuggestionScreenViewModel.UiState.Suggestion.SmallIcon.WORK -> net.ixdavel.pellatia.feature.userplace.R.drawable.ic_work_small
        SuggestionScreenViewModel.UiState.Suggestion.SmallIcon.FAVOURITE -> net.ixdavel.pellatia.feature.history.R.drawable.ic_favorite_small
    }
}
