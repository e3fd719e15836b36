/*
 * Pairs an image id with its source, which has one kind.
 */
package net.ixdavel.pellatia.core.resource.data.model

data class ImageRequest(
    val id: String,
    val source: Source
) {
    enum class Source {
        BffLocal
    }
}
