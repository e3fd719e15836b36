/*
 * Holds the preview-stack target that the root screen is showing.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.root

import net.ixdavel.pellatia.feature.preview.ui.navigation.PreviewNavigationTarget

data class PreviewRootState(val currentNavigationTarget: PreviewNavigationTarget)
