/*
 * Models an image resource as its data string plus the Source and id identifying it.
 */
package net.ixdavel.multiplatform.resources.data.model

sealed class Resource {
    data class Image(
        val data: String,
        val source: Source,
        val id: String,
    ) : Resource()

    enum class Source {
        BffLocal,
        Event,
    }
}
