/*
 * Collects the settings for one image load through chained setters and turns them into a read-only
 * ImageJob, which ImageLoader.getNewInstance unpacks into a loader. Every field is optional: unset
 * values stay null or zero, except imageResourceId, which starts at -1. The builder can be reused,
 * since build copies the current field values into each new job, though the steps array is passed
 * along by reference.
 */
package net.ixdavel.pellatia.core.common.ui.images.loader;

import android.widget.ImageView;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.steps.ProcessingStep;

public class ImageJobBuilder {
    private ImageProvider.Options options;
    private String placeHolderImageName;
    /**
     * Left at 0 when never set.
     */
    private int placeHolderResource;
    private ImageView imageView;
    private String imageName;
    /**
     * -1 marks no resource; ImageLoader sets a resource directly only when this is above zero and
     * imageName is null or empty.
     */
    private int imageResourceId = -1;
    private ProcessingStep[] processingSteps;

    public ImageJobBuilder setOptions(ImageProvider.Options options) {
        this.options = options;
        return this;
    }

    public ImageJobBuilder setPlaceHolderImageName(String placeHolderImageName) {
        this.placeHolderImageName = placeHolderImageName;
        return this;
    }

    public ImageJobBuilder setPlaceHolderResource(int placeHolderResource) {
        this.placeHolderResource = placeHolderResource;
        return this;
    }

    public ImageJobBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageJobBuilder setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public ImageJobBuilder setImageResource(int resId) {
        this.imageResourceId = resId;
        return this;
    }

    /**
     * The varargs array is kept as given, so calling with no arguments stores an empty array and
     * no processing happens; ImageLoader runs the steps in array order.
     */
    public ImageJobBuilder setProcessingSteps(ProcessingStep... steps) {
        this.processingSteps = steps;
        return this;
    }

    public ImageJob build() {
        // The argument order differs from the field order: ImageJob's constructor takes imageName
        // before placeHolderResource.
        return new ImageJob(options, imageView, imageName, placeHolderResource, imageResourceId, placeHolderImageName, processingSteps);
    }


    /**
     * Only build can create a job, because its constructor is private.
     */
    public static class ImageJob {
        private final ImageProvider.Options options;
        private final int placeHolderResource;
        private final ImageView imageView;
        private final String imageName;
        private final int imageResourceId;
        private final String placeHolderImageName;
        private final ProcessingStep[] processingSteps;

        private ImageJob(ImageProvider.Options options, ImageView imageView,
                         String imageName, int placeHolderResource,
                         int imageResourceId, String placeHolderImageName,
                         ProcessingStep[] processingSteps) {

            this.options = options;
            this.placeHolderResource = placeHolderResource;
            this.imageView = imageView;
            this.imageName = imageName;
            this.imageResourceId = imageResourceId;
            this.placeHolderImageName = placeHolderImageName;
            this.processingSteps = processingSteps;
        }

        public int getImageResourceId() {
            return imageResourceId;
        }

        public ImageProvider.Options getOptions() {
            return options;
        }

        public String getPlaceHolderImageName() {
            return placeHolderImageName;
        }

        public int getPlaceHolderResource() {
            return placeHolderResource;
        }

        public ImageView getImageView() {
            return imageView;
        }


        public String getImageName() {
            return imageName;
        }

        /**
         * Returns the same array passed to setProcessingSteps, or null if it was never set, in
         * which case ImageLoader skips processing.
         */
        public ProcessingStep[] getProcessingSteps() {
            return processingSteps;
        }


    }
}
