/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry): a download of
 * the map to a local file. */
package com.mapbox.common

class DownloadOptions(val request: HttpRequest, val localPath: String) {
    override fun toString(): String = "DownloadOptions(url=${request.url}, localPath=$localPath)"
}
