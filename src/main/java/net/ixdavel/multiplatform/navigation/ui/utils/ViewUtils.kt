/*
 * Adjusts a view's size, padding and margins in place. In the multi-side overloads, a null
 * argument keeps that side's current value. The single-value overloads apply the same amount to
 * all four sides.
 */
package net.ixdavel.multiplatform.navigation.ui.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun setWidth(view: View, width: Int) {
        // Negative values are ignored, so the negative MATCH_PARENT and WRAP_CONTENT constants
        // cannot be set through this method.
        if (width < 0) return

        view.layoutParams.also {
            it.width = width
            // Assigning the params back to the view, rather than only mutating them, makes the
            // view apply the new size.
            view.layoutParams = it
        }
    }

    fun setHeight(view: View, height: Int) {
        if (height < 0) return

        view.layoutParams.also {
            it.height = height
            view.layoutParams = it
        }
    }

    fun setPadding(view: View, padding: Int) {
        setPadding(view, padding, padding, padding, padding)
    }

    /**
     * For example, setPadding(view, paddingTop = 8) changes only the top padding.
     */
    fun setPadding(
        view: View,
        paddingLeft: Int? = null,
        paddingTop: Int? = null,
        paddingRight: Int? = null,
        paddingBottom: Int? = null,
    ) {
        view.setPadding(
            paddingLeft ?: view.paddingLeft,
            paddingTop ?: view.paddingTop,
            paddingRight ?: view.paddingRight,
            paddingBottom ?: view.paddingBottom,
        )
    }

    fun setMargin(
        view: View,
        margin: Int,
    ) {
        setMargin(view, margin, margin, margin, margin)
    }

    fun setMargin(
        view: View,
        marginLeft: Int? = null,
        marginTop: Int? = null,
        marginRight: Int? = null,
        marginBottom: Int? = null,
    ) {
        val params = view.layoutParams
        // If the layout params are not MarginLayoutParams, the call does nothing.
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(
                marginLeft ?: params.leftMargin,
                marginTop ?: params.topMargin,
                marginRight ?: params.rightMargin,
                marginBottom ?: params.bottomMargin,
            )
            // Requests a new layout from the parent, or from the view itself when it has no
            // parent, so that the new margins take effect.
            view.parent?.requestLayout() ?: view.requestLayout()
        }
    }
}
