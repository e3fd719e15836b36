/*
 * Form-encodes a string through URLEncoder's one-argument overload, which uses the platform
 * default charset.
 */
package net.ixdavel.multiplatform.feedback.zendesk

import java.net.URLEncoder

object UrlEncoding {
    fun encode(url: String): String = URLEncoder.encode(url)
}
