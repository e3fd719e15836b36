package net.ixdavel.pellatia.core.design.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

/**
 * Arranges the components next to each other with equal spacing and the same width. The width
 * is based on the maximum intrinsic size of all children but limited by the maximum width of
 * the layout constraints. If max width is unbounded then only the intrinsic max width of the
 * children will be used.
 */
internal object EqualWidthComponentsRowMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Spacing is rounded to whole pixels, e.g. 16dp at density 2.625 gives 42px.
        val componentSpacingPx = 16.dp.toPx().roundToInt()

        // We want to fill maximum width but if max width is unbounded use a very large value
        val maxWidth = if (constraints.hasBoundedWidth) {
            // One spacing width is reserved from the bound, e.g. 1080px max gives 1038px for the
            // child width.
            constraints.maxWidth - componentSpacingPx
        } else {
            // With unbounded width, Infinity makes the coerceAtMost below a no-op.
            Constraints.Infinity
        }

        // Use widest child's maximum intrinsic width but limit to max width if one was given
        val maxChildWidth =
            (measurables.maxOfOrNull { it.maxIntrinsicWidth(Constraints.Infinity) } ?: 0)
                .coerceAtMost(maxWidth)

        // Measure children and place them next to each other
        val fixedWidthConstraints = Constraints(
            minWidth = maxChildWidth,
            maxWidth = maxChildWidth,
        )
        // Every child gets the same fixed width, which is what makes them equal; height stays
        // unconstrained.
        val placeables = measurables.map {
            it.measure(fixedWidthConstraints)
        }
        val width = maxChildWidth * placeables.size +
            componentSpacingPx * (placeables.size - 1).coerceAtLeast(0)
        // With no children both maxChildWidth and height are 0, leaving a width of 0.
        val height = placeables.maxOfOrNull { it.height } ?: 0
        return layout(width, height) {
            var currentX = 0
            placeables.forEach { placeable ->
                placeable.placeRelative(currentX, 0)
                // Steps by child width plus spacing, e.g. 300px children with 42px spacing start
                // at 0, 342, 684.
                currentX += maxChildWidth + componentSpacingPx
            }
        }
    }
}
