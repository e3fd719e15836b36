/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): an image of the style, its pixels
 * as ARGB_8888 bytes. */
package com.mapbox.maps

class Image(val width: Int, val height: Int, val data: ByteArray)
