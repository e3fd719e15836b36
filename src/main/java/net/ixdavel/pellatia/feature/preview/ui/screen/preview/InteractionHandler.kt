/*
 * Returns the view model's onInteraction as a function reference that can serve as an interaction
 * dispatcher.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

internal fun interactionHandler(viewModel: PreviewScreenViewModel) = viewModel::onInteraction
