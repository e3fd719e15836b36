/*
 * Provides composable content lambdas for the route progress sheet, each stored once as a field of
 * this object. The two sheet items render the same sheet with sample data and with no data. The
 * preview content places both items in a lazy column, so it depends on those two fields.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import net.ixdavel.pellatia.units.Metric

/** Shared composable content for [RouteProgressSheet] and its preview. */
public object ComposableSingletonsRouteProgressSheet {
    /**
     * Declared with a RowScope receiver, so it can only be invoked from a row-like slot.
     */
    internal val overflowIcon: @Composable RowScope.() -> Unit =
            @Composable {
                Icon(
                        imageVector = Icons.Rounded.MoreVert,
                        contentDescription = "",
                )
            }

    internal val filledSheetItem: @Composable (LazyItemScope.() -> Unit) =
            @Composable {
                // Values are preformatted strings, because Metric carries display text and not
                // numbers: "1:12" hours matches what toMetric produces for a duration between one
                // and ten hours.
                RouteProgressSheet(
                        remainingTime = Metric("1:12", Metric.Type.HOURS),
                        arrivalTime = "12:24",
                        remainingDistance = Metric("1,5", Metric.Type.KILOMETERS),
                )
            }

    internal val emptySheetItem: @Composable (LazyItemScope.() -> Unit) =
            @Composable {
                // Every field is null, which shows how the sheet renders before any route data
                // exists.
                RouteProgressSheet(
                        remainingTime = null,
                        arrivalTime = null,
                        remainingDistance = null,
                )
            }

    internal val filledAndEmptySheetsPreviewContent: @Composable () -> Unit =
            @Composable {
                // Items are spaced 32 dp apart so the two sheets appear as separate blocks.
                LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                ) {
                    item(content = ComposableSingletonsRouteProgressSheet.filledSheetItem)
                    item(content = ComposableSingletonsRouteProgressSheet.emptySheetItem)
                }
            }
}
