package net.ixdavel.pellatia.core.common.ui.images.loader.steps;

import android.graphics.Bitmap;

import net.ixdavel.pellatia.core.utils.ImageUtils;

/**
 * Cuts the largest centred circle out of the image; the rest becomes transparent.
 */
public class CircleCropProcessingStep implements ProcessingStep {

    @Override
    public Bitmap process(Bitmap bitmap) {
        return ImageUtils.circleCropBitmap(bitmap);
    }
}
