/*
 * Declares a private, message-less CancellationException subtype visible only here.
 */
package net.ixdavel.design.organisms.bottomsheet.scaffold

import java.util.concurrent.CancellationException

private class AnchoredDragFinishedSignal : CancellationException("")
