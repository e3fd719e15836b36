package net.ixdavel.pellatia.core.common.ui.images.loader.steps;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Scales and centre-crops the image to a square of the given size in pixels.
 */
public class ThumbnailProcessingStep implements ProcessingStep {

    private final int size;

    public ThumbnailProcessingStep(int size) {
        this.size = size;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }
}
