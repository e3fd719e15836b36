/*
 * Loads one bitmap for an ImageView off the UI thread. start shows a placeholder when the image is
 * not already cached, then either sets a plain resource directly or runs the task. doInBackground
 * fetches the named image from the ImageProvider and passes it through each ProcessingStep in
 * order. onPostExecute sets the result only if the view's tag still matches imageName. That tag,
 * written in the constructor, is shared view state that lets a newer loader for the same view win
 * over an older one still running. Each instance can be started once, since AsyncTask allows a
 * single execute.
 */
package net.ixdavel.pellatia.core.common.ui.images.loader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.common.collections.BitmapCache;
import net.ixdavel.pellatia.core.common.media.CachingImageProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.steps.ProcessingStep;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.core.utils.StringUtils;

@Deprecated
public class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

    private final ProcessingStep[] processingStep;
    private final ImageView imageView;
    private final ImageProvider imageProvider;
    private final String imageName;
    private final ImageProvider.Options options;
    private final int imageResourceId;
    private final int placeHolderResId;
    private final String placeHolderImageName;

    public static ImageLoader getNewInstance(ImageProvider imageProvider, ImageJobBuilder.ImageJob imageJob) {
        return new ImageLoader(
                imageProvider,
                imageJob.getOptions(),
                imageJob.getImageView(),
                imageJob.getImageName(),
                imageJob.getImageResourceId(),
                imageJob.getPlaceHolderResource(),
                imageJob.getPlaceHolderImageName(),
                imageJob.getProcessingSteps()
        );
    }

    private ImageLoader(ImageProvider imageProvider,
                        ImageProvider.Options options,
                        ImageView imageView, String imageName,
                        int imageResourceId,
                        int placeHolderResId,
                        String placeHolderImageName,
                        ProcessingStep... processingStep) {
        this.imageProvider = imageProvider;
        this.options = options;
        this.imageView = imageView;
        this.imageResourceId = imageResourceId;
        this.placeHolderResId = placeHolderResId;
        this.placeHolderImageName = placeHolderImageName;
        this.processingStep = processingStep;
        this.imageName = imageName;

        // Tagging at construction means that creating a later loader for the same view causes this
        // one's result to be dropped.
        imageView.setTag(imageName);
    }

    public void start() {
        if (isThumbnailNeeded()) {
            applyPlaceHolderImage();
        }

        // For example, id -1 with name "a" runs the task, id 5 with no name sets resource 5 at
        // once, and id -1 with no name runs a task that returns null.
        if (imageResourceId <= 0 || !StringUtils.isNullOrEmpty(imageName)) {
            ImageLoader.this.execute((Void) null);
        } else {
            imageView.setImageResource(imageResourceId);
        }
    }

    /**
     * True unless a CachingImageProvider already holds this name with these options, in which case
     * no placeholder is shown.
     */
    private boolean isThumbnailNeeded() {
        return !(imageProvider instanceof CachingImageProvider)
                || !((CachingImageProvider) imageProvider).containsImage(imageName, options);
    }

    private void applyPlaceHolderImage() {
        // Leaves the current drawable alone when BitmapCache already has the target image;
        // otherwise it prefers a cached placeholder bitmap over the placeholder resource.
        if (!BitmapCache.contains(imageName)) {
            if (BitmapCache.contains(placeHolderImageName)) {
                imageView.setImageBitmap(BitmapCache.get(placeHolderImageName));

            } else {
                imageView.setImageResource(placeHolderResId);
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;

        try {
            LogUtilsKt.gmLogDebug(this, () -> String.format("Loading image: [%s]", imageName));
            // A null or empty name yields null, so onPostExecute leaves the placeholder in place.
            if (!StringUtils.isNullOrEmpty(imageName)) {
                bitmap = imageProvider.getImage(imageName, options);
                // Each step receives the previous step's output, and a null bitmap from getImage
                // skips all steps.
                if (bitmap != null && processingStep != null) {
                    for (ProcessingStep step : processingStep) {
                        bitmap = step.process(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged and the bitmap held so far is returned: null if loading
            // failed, or the last good step output if a later step threw.
            GMLog.INSTANCE.e(e);
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Applies the bitmap only if no newer loader has retagged the view; the comparison ignores
        // case.
        if (result != null
                && imageView != null
                && StringUtils.equalsIgnoreCase((String) imageView.getTag(), imageName)) {
            imageView.setImageBitmap(result);
        }
    }
}
