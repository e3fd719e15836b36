/*
 * Fills the whole view with a translucent overlay, erases a rounded square hole in it and outlines
 * that hole, as a frame for a scanning area. Style attributes read in init set the colors, radius
 * and margins through the property setters. Each setter invalidates and requests layout, so
 * onLayout rebuilds the hole rectangle and onDraw repaints. The paints are built once, and onDraw
 * copies the current colors and alpha into them on every pass.
 */
package net.ixdavel.pellatia.search.qrreader

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.utils.WindowUtils

class ScannerMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Bounds of the hole in view coordinates, rewritten in place on each layout pass; it stays
     * empty until the first onLayout.
     */
    private var transparentRect = RectF()
    private val overlayPaint: Paint = createOverlayPaint()
    /**
     * Same fill settings as the overlay but with the CLEAR transfer mode, so drawing with it
     * erases pixels instead of painting them.
     */
    private val transparentPaint: Paint = createTransparentPaint()
    private val strokePaint: Paint = createStrokePaint()

    /**
     * Every setter below repaints and re-lays out the view; the layout request matters for
     * margins, which only take effect when onLayout rebuilds transparentRect.
     */
    var borderColor: Int = DEFAULT_BORDER_COLOR
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var overlayColor: Int = DEFAULT_OVERLAY_COLOR
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    /**
     * Paint alpha runs from 0 to 255; the default 200 is about 78% opaque.
     */
    var overlayOpacity: Int = DEFAULT_OVERLAY_ALPHA
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var maskMarginStart: Int = WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var maskMarginEnd: Int = WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var maskMarginTop: Int = WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var maskMarginBottom: Int = WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var cornerRadius: Float = WindowUtils.pxFromDp(
        context,
        DEFAULT_CORNER_RADIUS
    ).toFloat()
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    init {
        // Values come from layout XML or the theme, else the companion defaults; recycle sits in
        // finally so the TypedArray is returned even if a lookup throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ScannerMaskView, 0, 0).apply {
            try {
                borderColor =
                    getColor(R.styleable.ScannerMaskView_borderColor, DEFAULT_BORDER_COLOR)
                cornerRadius = getDimension(
                    R.styleable.ScannerMaskView_borderRadius,
                    WindowUtils.pxFromDp(context, DEFAULT_CORNER_RADIUS).toFloat()
                )
                overlayOpacity =
                    getColor(R.styleable.ScannerMaskView_overlayOpacity, DEFAULT_OVERLAY_ALPHA)
                maskMarginStart = getDimensionPixelOffset(
                    R.styleable.ScannerMaskView_maskMarginStart,
                    WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
                )
                maskMarginEnd = getDimensionPixelOffset(
                    R.styleable.ScannerMaskView_maskMarginEnd,
                    WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
                )
                maskMarginTop = getDimensionPixelOffset(
                    R.styleable.ScannerMaskView_maskMarginTop,
                    WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
                )
                maskMarginBottom = getDimensionPixelOffset(
                    R.styleable.ScannerMaskView_maskMarginBottom,
                    WindowUtils.pxFromDp(context, DEFAULT_MASK_MARGIN)
                )
            } finally {
                recycle()
            }
        }
    }

    /**
     * Copies color and alpha from the properties at call time; onDraw sets them again before
     * drawing, so later changes still show.
     */
    private fun createOverlayPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = overlayColor
        alpha = overlayOpacity
        style = Paint.Style.FILL
    }

    private fun createTransparentPaint() = createOverlayPaint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Starts from the fill paint, then switches to an outline whose width is WindowUtils.pxFromDp
     * of 4f.
     */
    private fun createStrokePaint() = createOverlayPaint().apply {
        style = Paint.Style.STROKE
        color = borderColor
        strokeWidth = WindowUtils.pxFromDp(context, 4f).toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val h = bottom - top
        val w = right - left
        val shortEdge = min(h, w)
        val longEdge = max(h, w)
        // Square cut-out sized by the short edge minus the margins across it
        val maskSize = if (WindowUtils.isLandscape(context)) {
            shortEdge - maskMarginTop - maskMarginBottom
        } else {
            shortEdge - maskMarginStart - maskMarginEnd
        }

        // Example with 48px margins: portrait 1080x1920 gives maskSize 984,
        // rect 48..1032 across and 420..1404 down; landscape 1920x1080 gives 468..1452 across and
        // 48..1032 down.
        if (WindowUtils.isLandscape(context)) {
            // Landscape centers the square along the width and pins it to the top margin.
            transparentRect.left = longEdge / 2f - maskSize / 2f
            transparentRect.right = transparentRect.left + maskSize
            transparentRect.top = maskMarginTop.toFloat()
            transparentRect.bottom = transparentRect.top + maskSize
        } else {
            transparentRect.left = maskMarginStart.toFloat()
            transparentRect.right = transparentRect.left + maskSize
            // Portrait pins the square to the start margin and centers it vertically, then lifts
            // it by maskMarginTop.
            transparentRect.top = longEdge / 2f - maskSize / 2f - maskMarginTop
            transparentRect.bottom = transparentRect.top + maskSize
        }
    }

    /**
     * The order matters: the overlay covers the canvas, the CLEAR round rect erases the hole, and
     * the stroke comes last so the border is not erased with it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokePaint.color = borderColor
        overlayPaint.color = overlayColor
        overlayPaint.alpha = overlayOpacity
        canvas.drawPaint(overlayPaint)
        canvas.drawRoundRect(
            transparentRect,
            cornerRadius,
            cornerRadius,
            transparentPaint
        )
        canvas.drawRoundRect(transparentRect, cornerRadius, cornerRadius, strokePaint)
    }

    private companion object {
        /**
         * The margin and radius defaults pass through WindowUtils.pxFromDp before use.
         */
        const val DEFAULT_BORDER_COLOR = Color.BLUE
        const val DEFAULT_OVERLAY_COLOR = Color.BLACK
        const val DEFAULT_OVERLAY_ALPHA = 200
        const val DEFAULT_MASK_MARGIN = 16f
        const val DEFAULT_CORNER_RADIUS = 16f
    }
}
