/*
 * Derives a token audience from a URL by taking only its host.
 */
package net.ixdavel.pellatia.core.common.network.token

import okhttp3.HttpUrl

object TokenUtils {
    fun parseAudience(url: HttpUrl): String {
        return url.host
    }
}
