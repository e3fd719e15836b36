/*
 * Lays the Pellatia bottom sheet scaffold out inside a real activity under Robolectric. It reads
 * the rendered text from the semantics tree and checks the sheet state's anchors against the
 * measured layout height, both on first layout and after the layout grows.
 */
package net.ixdavel.design.organisms.bottomsheet.scaffold

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.atoms.text.BodyTextDefaults
import net.ixdavel.design.atoms.text.PellatiaBodyText
import net.ixdavel.pellatia.activity.composeRoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sheet the preview screens are built on: laid out in an activity, it opens at the value it
 * starts with and shows its content, here a body text in the all-caps style.
 */
@RunWith(RobolectricTestRunner::class)
class PellatiaBottomSheetScaffoldTest {

    private enum class Sheet { Collapsed, Expanded }

    /** Starts Expanded; Collapsed hides the sheet, Expanded shows 100 of it. */
    @Composable
    private fun rememberSheetState() = rememberBottomSheetState(
        initialValue = Sheet.Expanded,
        defineValues = {
            at(Sheet.Collapsed, height(0.dp))
            Sheet.Expanded at height(100)
        }
    )

    @Test
    fun sheetOpensExpandedAndShowsItsContent() {
        // Assigned during composition, so it is only usable after the main looper has been idled.
        lateinit var sheetState: BottomSheetState<Sheet>
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PellatiaTheme(darkMode = false) {
                sheetState = rememberSheetState()
                PellatiaBottomSheetScaffold(
                    scaffoldState = rememberBottomSheetScaffoldState(sheetState),
                    sheetContent = { PellatiaBodyText("Route details", style = BodyTextDefaults.largeAllCaps()) },
                ) {}
            }
        }
        // Runs the pending composition, measure and layout passes, so that anchors and offsets are
        // set before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // Collects every text in the merged semantics tree, so a match does not depend on how the
        // sheet nests its nodes.
        val texts = activity.window.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // The all-caps style turns "Route details" into "ROUTE DETAILS" on screen. On failure, the
        // message lists every text that was found.
        assertTrue(texts.toString(), "ROUTE DETAILS" in texts)
        assertEquals(Sheet.Expanded, sheetState.currentValue)
        val layoutHeight = sheetState.layoutHeight.toFloat()
        // The offset is NaN until anchors exist, so a non-number here means layout never reached
        // the sheet.
        assertFalse(sheetState.draggableState.offset.isNaN())
        // Expanded shows the whole sheet, Collapsed hides it below the layout.
        assertEquals(layoutHeight - sheetState.sheetFullHeight, sheetState.draggableState.offset)
        assertEquals(layoutHeight, sheetState.draggableState.anchors.positionOf(Sheet.Collapsed))
    }

    @Test
    fun refreshAfterTheLayoutGrewUsesTheNewHeight() {
        lateinit var sheetState: BottomSheetState<Sheet>
        // Changing this state recomposes the Box with a new height, which gives the sheet a taller
        // layout.
        val height = mutableStateOf(300.dp)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PellatiaTheme(darkMode = false) {
                sheetState = rememberSheetState()
                Box(Modifier.height(height.value)) {
                    PellatiaBottomSheetScaffold(
                        scaffoldState = rememberBottomSheetScaffoldState(sheetState),
                        sheetContent = { PellatiaBodyText("Route details") },
                    ) {}
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val before = sheetState.layoutHeight

        // e.g. after a rotation the sheet's layout is taller, and the state asks for its values again
        height.value = 400.dp
        // Lets the 400dp layout pass run, so layoutHeight is measured anew before the refresh
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle()
        // Iterates over a copy, so the loop is unaffected if a callback changes the list while it
        // runs.
        sheetState.onRefreshValues.toList().forEach { it(sheetState.sheetFullHeight, Sheet.Collapsed, false) }

        assertTrue(sheetState.layoutHeight > before)
        // After the refresh, Collapsed rests exactly at the new bottom edge rather than the old
        // 300dp one.
        assertEquals(sheetState.layoutHeight.toFloat(), sheetState.draggableState.anchors.positionOf(Sheet.Collapsed))
    }
}
