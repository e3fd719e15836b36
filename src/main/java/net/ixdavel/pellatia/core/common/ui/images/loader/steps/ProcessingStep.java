package net.ixdavel.pellatia.core.common.ui.images.loader.steps;

import android.graphics.Bitmap;

/**
 * One step that an image loader applies to a loaded image before showing it.
 */
public interface ProcessingStep {

    /**
     * The processed image; the given one may be returned unchanged.
     */
    Bitmap process(Bitmap bitmap);
}
