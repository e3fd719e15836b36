package net.ixdavel.pellatia.feedback.drawing

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The drawing surface of the map feedback drawing layout.
 */
class DrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
