/*
 * Lets an activity hide and restore all of its views, and report whether they are visible.
 */
package net.ixdavel.pellatia.core.common.ui

interface ActivityViewVisibilityToggle {
    val viewsVisible: Boolean
    fun hideAllViews()
    fun showAllViews()
}
