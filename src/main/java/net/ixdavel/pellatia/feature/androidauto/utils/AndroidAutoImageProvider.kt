/*
 * Holds one shared image provider; it must be assigned before its first read.
 */
package net.ixdavel.pellatia.feature.androidauto.utils

import net.ixdavel.pellatia.core.common.media.ImageProvider

object AndroidAutoImageProvider {

    lateinit var imageProvider: ImageProvider

}
