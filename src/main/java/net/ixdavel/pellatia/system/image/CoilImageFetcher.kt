/*
 * Loads images for Coil by asking ResourcesFacade for an image resource, decoding its Base64
 * payload into a bitmap and wrapping that as a Coil image result. Coil calls Factory.create for
 * each ImageRequest. fetch then switches to the IO dispatcher, maps the request's source to a
 * resource source and delegates to getRemoteImage. A failed lookup, bad Base64 or undecodable
 * bytes give null rather than an exception.
 */
package net.ixdavel.pellatia.system.image

import android.graphics.BitmapFactory
import android.util.Base64
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.request.Options
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.resources.ResourcesFacade
import net.ixdavel.multiplatform.resources.data.model.Resource
import net.ixdavel.multiplatform.resources.domain.provider.ResourceResult
import net.ixdavel.pellatia.core.resource.data.model.ImageRequest

/**
 * A custom Coil Fetcher to load images through ResourcesFacade.
 */
class CoilImageFetcher(
    private val imageRequest: ImageRequest,
    private val resourcesFacade: ResourcesFacade,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :  Fetcher {

    override suspend fun fetch(): FetchResult? =
        withContext(ioDispatcher) {
            // This when is an expression with no else branch, so it compiles only while it covers
            // every ImageRequest.Source; adding a source forces a new branch here.
            return@withContext when (imageRequest.source) {
                ImageRequest.Source.BffLocal -> getRemoteImage(
                    imageRequest.id,
                    Resource.Source.BffLocal
                )
            }
        }

    private suspend fun getRemoteImage(
        id: String,
        source: Resource.Source
    ): ImageFetchResult? {
        val result = resourcesFacade.getImage(source, id)
        if (result !is ResourceResult.Success) {
            GMLog.d { "Failed to get remote image: id=${id}, source=${source}" }
            return null
        }

        val bitmap = try {
            // Flag 0 is Base64.DEFAULT; invalid Base64 throws IllegalArgumentException, which the
            // catch below turns into null.
            val imageBytes = Base64.decode(result.image.data, 0)
            // BitmapFactory returns null instead of throwing when the bytes are not a supported
            // image, and the safe call below then yields a null result.
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: IllegalArgumentException) {
            GMLog.d { "Failed to decode image data: id=${id}, source=${source} because of $e" }
            null
        }
        return bitmap?.run {
            // asImage(true) marks the bitmap shareable; isSampled is false because the bitmap is
            // decoded without downsampling.
            ImageFetchResult(
                image = asImage(true),
                isSampled = false,
                dataSource = DataSource.NETWORK
            )
        }
    }


    /**
     * Every fetcher it creates uses the default IO dispatcher, since create passes no dispatcher.
     */
    class Factory(private val resourcesFacade: ResourcesFacade) : Fetcher.Factory<ImageRequest> {

        override fun create(data: ImageRequest, options: Options, imageLoader: ImageLoader): Fetcher {
            return CoilImageFetcher(data, resourcesFacade)
        }
    }
}
