/*
 * Maps domain Resource.Source values onto the SourceDto values carried by network requests.
 */
package net.ixdavel.multiplatform.resources.data.provider

import net.ixdavel.multiplatform.resources.data.model.Resource

internal fun Resource.Source.toDto() = when (this) {
    Resource.Source.BffLocal -> SourceDto.LOCAL
    Resource.Source.Event -> SourceDto.EVENT
}
