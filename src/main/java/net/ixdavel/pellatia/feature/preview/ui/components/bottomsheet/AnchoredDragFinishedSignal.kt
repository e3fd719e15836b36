package net.ixdavel.pellatia.feature.preview.ui.components.bottomsheet

import java.util.concurrent.CancellationException

/**
 * Signals that an anchored drag finished early; it doesn't represent a real cancellation.
 */
internal class AnchoredDragFinishedSignal : CancellationException("")
